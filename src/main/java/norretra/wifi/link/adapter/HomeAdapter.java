/*
 * Fills each item_home row from an IWifi: name() goes to wifi_name and the encryption() label to
 * wifi_info. Signal and connection state are not shown in the row.
 */
package norretra.wifi.link.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravetra.wifimanager.IWifi;

import norretra.wifi.link.R;

/**
 * The scan list: each row shows a network's name and its encryption.
 */
public class HomeAdapter extends BaseQuickAdapter<IWifi, BaseViewHolder> {

    public HomeAdapter() {
        super(R.layout.item_home);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, IWifi item) {
        holder.setText(R.id.wifi_name, item.name()).setText(R.id.wifi_info, item.encryption());
    }
}
