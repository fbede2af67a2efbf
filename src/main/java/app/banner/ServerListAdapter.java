/*
 * Shows a list of VPN servers in a RecyclerView. Each row shows the server name, its delay and a
 * Glide-loaded icon, plus a check mark. If the "vpn" prefs file holds a nonzero checkId, the mark
 * follows that id. Otherwise it follows each bean's own select flag. Row clicks go to the optional
 * listener with the row's position.
 */
package app.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldevel.cleaner.supervpn.R;
import com.aldevel.cleaner.supervpn.bean.VpnServers;
import com.bumptech.glide.Glide;

import store.PrefsHelper;

import java.util.List;

public class ServerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<VpnServers.ResultBean> servers;
    public Context context;
    public OnItemClickListener listener;

    public static class ServerViewHolder extends RecyclerView.ViewHolder {

        public ServerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public ServerListAdapter(List<VpnServers.ResultBean> servers, Context context) {
        this.servers = servers;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, View v);
    }

    /**
     * This only swaps the list reference. The rows change only after the caller notifies the
     * RecyclerView.
     */
    public void setServers(List<VpnServers.ResultBean> servers) {
        this.servers = servers;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with a null list.
        return servers == null ? 0 : servers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VpnServers.ResultBean serverBean = servers.get(position);
        View view = holder.itemView;
        TextView serverName = view.findViewById(R.id.server_name);
        TextView serverDelay = view.findViewById(R.id.delay_time);
        ImageView serverIcon = view.findViewById(R.id.serverIcon);

        serverName.setText(serverBean.getB03());
        // For example, a delay of 120 shows the time_delay string followed by "120ms".
        serverDelay.setText(context.getString(R.string.time_delay) + serverBean.getDelay() + "ms");

        Glide.with(context).load(serverBean.getB04()).into(serverIcon);

        ImageView checkStatus = view.findViewById(R.id.checkStatus);
        // The pref is read on every bind, so a new saved selection shows once rows are rebound. 0
        // means no selection has been saved.
        int currentCheckId = PrefsHelper.getInstance().getIntFromFile("vpn", "checkId", 0);
        if (currentCheckId != 0) {
            // Only the row whose id equals the saved checkId is marked. When an id is saved, the
            // bean's select flag is ignored.
            if (currentCheckId == serverBean.getB01()) {
                checkStatus.setImageResource(R.mipmap.select_yuan);
            } else {
                checkStatus.setImageResource(R.mipmap.unselect_yuan);
            }
        } else {
            boolean selected = serverBean.isSelect();
            if (selected) {
                checkStatus.setImageResource(R.mipmap.select_yuan);
            } else {
                checkStatus.setImageResource(R.mipmap.unselect_yuan);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is the one captured when the row was last bound, not looked up
                    // at click time.
                    listener.onItemClick(position, holder.itemView);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View child = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server_layout, parent, false);
        return new ServerViewHolder(child);
    }
}
