/*
 * Plain holder for a byte total, bytes done and a speed.
 */
package norretra.wifi.link.entity;

public class Info {
    /**
     * 总大小
     */
    public int totalByte;
    /**
     * 已经完成大小
     */
    public int hadfinishByte;
    /**
     * 速度
     */
    public double speed;
}
