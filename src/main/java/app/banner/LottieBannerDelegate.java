/*
 * Binds each banner page to a looping Lottie animation picked by the page's Integer item. The
 * banner library inflates item_banner_layout through getLayoutId and then calls bindData for each
 * page. Items 1 to 4 select the asset folders image1 to image4, and every branch runs the same
 * steps in the same order: set the image folder, load data.json, repeat forever, restart on each
 * loop, play. Any other item, including null, leaves the view as it was.
 */
package app.banner;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.aldevel.cleaner.supervpn.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public final class LottieBannerDelegate extends BaseBannerAdapter<Integer> {
    // Layout used for every banner page.
    @Override // BaseBannerAdapter
    public int getLayoutId(int viewType) {
        // Every view type gets the same layout, so bindData can always look up R.id.animation.
        return R.layout.item_banner_layout;
    }

    // Plays the looping Lottie animation that belongs to the page's image index (1-4).
    @Override // BaseBannerAdapter
    public void bindData(BaseViewHolder<Integer> holder, Integer imageIndex, int position, int pageSize) {
        // A null holder leaves the view null, and then each later call is skipped by its own null
        // check.
        LottieAnimationView lottieAnimationView = null;
        if (holder != null) {
            lottieAnimationView = (LottieAnimationView) holder.findViewById(R.id.animation);
        }

        // The image folder is set before setAnimation so the bitmaps that data.json refers to are
        // loaded from that folder, for example image1/images/ for item 1.
        if (imageIndex != null && imageIndex.intValue() == 1) {
            if (lottieAnimationView != null) {
                lottieAnimationView.setImageAssetsFolder("image1/images/");
            }
            if (lottieAnimationView != null) {
                lottieAnimationView.setAnimation("image1/data.json");
            }
            if (lottieAnimationView != null) {
                // The animation loops forward from the first frame and never reverses.
                lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
            }
            if (lottieAnimationView != null) {
                lottieAnimationView.setRepeatMode(LottieDrawable.RESTART);
            }
            if (lottieAnimationView != null) {
                // Playback starts only after the source and the repeat settings are in place.
                lottieAnimationView.playAnimation();
            }
        } else {
            // Item 2 runs the same steps as item 1, but with the image2 folder and json.
            if (imageIndex != null && imageIndex.intValue() == 2) {
                if (lottieAnimationView != null) {
                    lottieAnimationView.setImageAssetsFolder("image2/images/");
                }
                if (lottieAnimationView != null) {
                    lottieAnimationView.setAnimation("image2/data.json");
                }
                if (lottieAnimationView != null) {
                    lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                }
                if (lottieAnimationView != null) {
                    lottieAnimationView.setRepeatMode(LottieDrawable.RESTART);
                }
                if (lottieAnimationView != null) {
                    lottieAnimationView.playAnimation();
                }
            } else {
                // Item 3 runs the same steps with the image3 assets.
                if (imageIndex != null && imageIndex.intValue() == 3) {
                    if (lottieAnimationView != null) {
                        lottieAnimationView.setImageAssetsFolder("image3/images/");
                    }
                    if (lottieAnimationView != null) {
                        lottieAnimationView.setAnimation("image3/data.json");
                    }
                    if (lottieAnimationView != null) {
                        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                    }
                    if (lottieAnimationView != null) {
                        lottieAnimationView.setRepeatMode(LottieDrawable.RESTART);
                    }
                    if (lottieAnimationView != null) {
                        lottieAnimationView.playAnimation();
                    }
                } else {
                    // Item 4 is the last case. With no else branch, values such as 0, 5 or null
                    // neither load nor play anything.
                    if (imageIndex != null && imageIndex.intValue() == 4) {
                        if (lottieAnimationView != null) {
                            lottieAnimationView.setImageAssetsFolder("image4/images/");
                        }
                        if (lottieAnimationView != null) {
                            lottieAnimationView.setAnimation("image4/data.json");
                        }
                        if (lottieAnimationView != null) {
                            lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                        }
                        if (lottieAnimationView != null) {
                            lottieAnimationView.setRepeatMode(LottieDrawable.RESTART);
                        }
                        if (lottieAnimationView != null) {
                            lottieAnimationView.playAnimation();
                        }
                    }
                }
            }
        }

    }
}
