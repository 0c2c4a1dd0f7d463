/*
 * Fills RecyclerView rows with banner images taken from a BannerConfig's banner list. The adapter
 * inflates one holder per item and passes it the current click listener at each bind. The holder
 * then loads the image with Picasso through a rounding transformation and reports clicks with the
 * banner's click URL. refreshData swaps in a new config and redraws every row.
 */
package in.fenmevan.nearbymerchant.merchantbp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import in.fenmevan.nearbymerchant.R;
import in.fenmevan.nearbymerchant.merchantbp.RoundedTransformation;
import in.fenmevan.nearbymerchant.model.home.Banner;
import in.fenmevan.nearbymerchant.model.home.BannerConfig;
import in.fenmevan.nearbymerchant.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class BPHomeBannerAdapter extends RecyclerView.Adapter<BPHomeBannerAdapter.BPHomeBannerViewHolder> {

    private List<Banner> banners;

    private BannerConfig config;

    private BPHomeBannerOnclickListener listener;

    public void setBPHomeBannerOnclickListener(BPHomeBannerOnclickListener listener) {
        this.listener = listener;
    }

    public BPHomeBannerAdapter(BannerConfig config) {
        // A null config gives an empty list, so getItemCount returns 0. Otherwise the config's own
        // list is used directly.
        this.banners = (config == null) ? new ArrayList<>(0) : config.getBannerList();
        this.config = config;
    }

    @Override
    public BPHomeBannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bphome_banner, parent, false);
        return new BPHomeBannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BPHomeBannerViewHolder holder, int position) {
        // The listener is copied on every bind, so a listener set after rows exist reaches them
        // when they are next bound.
        holder.listener = listener;
        holder.bindBanner(banners.get(position));
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    public void refreshData(BannerConfig config){
        // A null config keeps the current banners and triggers no redraw.
        if(config != null) {
            this.config = config;
            this.banners = config.getBannerList();
            notifyDataSetChanged();
        }
    }

    static public class BPHomeBannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_bphome_banner_img)
        ImageView mBannerIv;

        private Banner banner;
        private BPHomeBannerOnclickListener listener;

        public BPHomeBannerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Clicks are ignored until bindBanner has stored a banner and a listener has been
            // passed in.
            mBannerIv.setOnClickListener((v) -> {
                if (null != banner && null != listener) {
                    listener.onBannerClick(banner.getClickUrl(), v);
                }
            });
        }

        public void bindBanner(Banner banner) {
            this.banner = banner;
            // 5 dp is converted to pixels for the current context before it is passed to the
            // transformation, so the corner size follows screen density.
            Picasso.with(itemView.getContext())
                    .load(banner.getImageUrl())
                    .transform(new RoundedTransformation(DensityUtils.dp2px(itemView.getContext(), 5), 0))
                    .into(mBannerIv);
        }
    }

    public interface BPHomeBannerOnclickListener {
        void onBannerClick(String url, View v);
    }
}
