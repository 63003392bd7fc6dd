/*
 * Endpoint path constants for a remote API; none has a leading slash and baseUrl ends with one, so
 * joining them gives a single separator.
 */
package norretra.wifi.link.entity;

public class ApiConfig {
    public static final String baseUrl = "https://203.0.113.10/m/";

    public static final String register = "api/doRegister";//注册
    public static final String login = "api/dologin";//登录
    public static final String modifyPw = "api/updatePsw";//修改密码

    public static final String modifyVip = "api/updateVip";//修改会员

    public static final String queryConfigByKey = "api/queryConfigByKey";//按key查询配置
    public static final String queryVipPriceByKey = "api/queryVipPriceByKey";//查询vip价格
}
