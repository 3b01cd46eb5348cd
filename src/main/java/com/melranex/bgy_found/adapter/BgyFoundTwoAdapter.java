/*
 * Renders the discovery screen as a vertical list of four kinds of section, each picked by the
 * item's type code: a horizontal strip of city activities, a horizontal strip of help-center
 * entries, and two stacked lists of help-center entries whose rows are inflated by hand. Each
 * section hides itself when its entry list is null or empty. Each section also registers its
 * "more" view as a child click, which the owner of this adapter handles. Tapping an entry opens
 * BgyWebViewActivity through one of two private launch helpers: activities open a built URL for a
 * result with a custom transition, and other entries open their content URL with a title.
 */
package com.melranex.bgy_found.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.BgyApplication;
import com.melranex.R;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_found.FoundEntity;
import com.melranex.bgy_found.FoundEntityResponse;
import com.melranex.bgy_found.entity.FindActiveData;
import com.melranex.bgy_found.entity.ServicesItemData;
import com.melranex.bgy_my.view.manager.ExpandLinearLayoutManager;
import com.melranex.bgy_webview.BgyWebViewActivity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BgyFoundTwoAdapter extends BaseMultiItemQuickAdapter<ServicesItemData, BaseViewHolder> {
    private List<FindActiveData.CityActivitisEntity> cityActivitisEntities = new ArrayList<>();

    /**
     * Type codes 1 to 4 are mapped to section layouts here; the type code that each
     * ServicesItemData reports selects both the inflated layout and the case in convert that binds
     * it.
     */
    public BgyFoundTwoAdapter(List<ServicesItemData> data) {
        super(data);
        addItemType(1, R.layout.service_item_active);
        addItemType(2, R.layout.service_item_red_pavilin);
        addItemType(3, R.layout.layout_housekeeper_item);
        addItemType(4, R.layout.layout_find_news_item);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ServicesItemData item) {
        // The view type comes from the item's own type code. In cases 1 and 2, the instanceof
        // checks skip binding when an item's class does not match that code; cases 3 and 4 cast
        // directly.
        switch (helper.getItemViewType()) {
            case 1:
                if (item instanceof FindActiveData) {
                    final FindActiveData findActiveData = (FindActiveData) item;
                    // setGone shows the section only when the activity list is non-null with at
                    // least one entry; otherwise the section is set to GONE.
                    helper.setGone(R.id.found_ll, findActiveData.getCityActivitis() != null && findActiveData.getCityActivitis().size() > 0);
                    RecyclerView mfoundRv = helper.getView(R.id.active_rv);
                    // A new layout manager and inner adapter are created on every bind, so a
                    // recycled holder shows the current item's list rather than the previous one.
                    mfoundRv.setLayoutManager(new ExpandLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    final ActiveAdapter activeAdapter = new ActiveAdapter(findActiveData.getCityActivitis());
                    mfoundRv.setAdapter(activeAdapter);
                    // Clicks on the "more" label are not handled here; they reach the outer
                    // adapter's item-child click listener.
                    helper.addOnClickListener(R.id.tv_findactive_more);
                    activeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The detail URL is the cached base URL under the key "url" (or the
                            // built-in default host), followed by the detail path and the tapped
                            // activity's id; for example, id 42 ends in
                            // "/h5/findDetailHot?cityActivitiId=42". The position indexes the same
                            // list that was given to ActiveAdapter, so it matches the tapped card.
                            String url = CacheManager.getStringValue("url", "https://bigplus.evlenor.com.cn") + "/h5/findDetailHot?cityActivitiId=" +
                                    findActiveData.getCityActivitis().get(position).getCityActivitiId();
                            gotoWebViewActivity(url, mContext);
                        }
                    });

                }
                break;
            case 2:
                if (item instanceof FoundEntityResponse) {
                    final FoundEntityResponse foundEntityResponse = (FoundEntityResponse) item;
                    // The visibility rule is the same as for the activity strip: the help-center
                    // strip appears only for a non-null, non-empty list.
                    helper.setGone(R.id.red_ll_item, foundEntityResponse.getHelpCenters() != null &&
                            foundEntityResponse.getHelpCenters().size() > 0);
                    RecyclerView mfoundRv = helper.getView(R.id.found_rv);
                    mfoundRv.setLayoutManager(new ExpandLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    final BgyRedPavilionAdapter redPavilionAdapter = new BgyRedPavilionAdapter(foundEntityResponse.getHelpCenters());
                    mfoundRv.setAdapter(redPavilionAdapter);
                    helper.addOnClickListener(R.id.tv_findred_more);
                    redPavilionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Entries with an empty content string ignore taps; otherwise the
                            // content is opened as the page URL, with the title as the page title.
                            if (!TextUtil.isEmpty(foundEntityResponse.getHelpCenters().get(position).getContent())) {
                                Map<String, String> mapParams = new HashMap<>();
                                if (BgyApplication.getInstance().getCityAirport() != null)
                                    mapParams.put("城市站点", BgyApplication.getInstance().getCityAirport().areaName);
                                mapParams.put("租客故事", foundEntityResponse.getHelpCenters().get(position).getTitle());
                                gotoWebViewActivity(foundEntityResponse.getHelpCenters().get(position).getContent(), foundEntityResponse.getHelpCenters().get(position).getTitle(), mContext);
                            }
                        }
                    });

                }
                break;
            case 3:
                // This section does not use an inner RecyclerView; it inflates one view per entry
                // into a plain LinearLayout, so every row is built on each bind.
                FoundEntityResponse foundEntityResponse1 = (FoundEntityResponse) item;
                helper.setGone(R.id.house_keeper_ll, foundEntityResponse1.getHelpCenters() != null &&
                        foundEntityResponse1.getHelpCenters().size() > 0);
                final LinearLayout imte_housekeeper = helper.getView(R.id.item_housekeeper_item);
                helper.addOnClickListener(R.id.tv_findkeeper_more);
                // The holder is reused, so the container must be cleared first; without this, rows
                // from an earlier bind would remain and the list would grow on every rebind.
                imte_housekeeper.removeAllViews();
                // The null check is part of the loop condition, so a null list adds no rows
                // instead of throwing.
                for (int i = 0; foundEntityResponse1.getHelpCenters() != null && i < foundEntityResponse1.getHelpCenters().size(); i++) {
                    final FoundEntity foundEntity = foundEntityResponse1.getHelpCenters().get(i);
                    View keeper = View.inflate(mContext, R.layout.service_item_housekeeper, null);
                    ImageView keeperIv = keeper.findViewById(R.id.keeper_iv);
                    TextView housekeepTitleText = keeper.findViewById(R.id.tv_housekeep_title);
                    TextView housekeepContentText = keeper.findViewById(R.id.tv_housekeepr_content);
                    Utils.imageViewSetSrc(keeperIv, foundEntity.getPicUrl(), mContext);
                    housekeepTitleText.setText(foundEntity.getTitle());
                    housekeepContentText.setText(foundEntity.getPageDescription());
                    View parent = keeper.findViewById(R.id.ll_housekeepr_item);
                    imte_housekeeper.addView(keeper);
                    // The listener is attached to the inner ll_housekeepr_item view rather than
                    // the inflated root, so only that area responds to taps.
                    parent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtil.isEmpty(foundEntity.getContent())) {
                                Map<String, String> mapParams = new HashMap<>();
                                if (BgyApplication.getInstance().getCityAirport() != null)
                                    mapParams.put("城市站点", BgyApplication.getInstance().getCityAirport().areaName);
                                mapParams.put("往期活动", foundEntity.getTitle());
                                gotoWebViewActivity(foundEntity.getContent(), foundEntity.getTitle(), mContext);
                            }
                        }
                    });

                }
                break;
            case 4:
                // The header title and subtitle are fixed strings set on every bind; they do not
                // come from the item.
                helper.setText(R.id.tv_found_title, "碧家新闻");
                helper.setText(R.id.tv_found_content, "在这里告诉你关于碧家的一切");

                FoundEntityResponse foundEntityResponse2 = (FoundEntityResponse) item;
                helper.setGone(R.id.news_ll_item, foundEntityResponse2.getHelpCenters() != null &&
                        foundEntityResponse2.getHelpCenters().size() > 0);
                // As in case 3, rows go into the item_housekeeper_item container and are cleared
                // and rebuilt on every bind.
                LinearLayout imte_news = helper.getView(R.id.item_housekeeper_item);
                helper.addOnClickListener(R.id.tv_findnews_more);
                imte_news.removeAllViews();
                for (int i = 0; foundEntityResponse2.getHelpCenters() != null && i < foundEntityResponse2.getHelpCenters().size(); i++) {
                    final FoundEntity foundEntity = foundEntityResponse2.getHelpCenters().get(i);
                    View news = View.inflate(mContext, R.layout.service_item_bgy_news, null);
                    TextView housekeepTitleText = news.findViewById(R.id.tv_news_title);
                    TextView housekeepContentText = news.findViewById(R.id.tv_news_content);
                    Utils.imageViewSetSrc((ImageView) news.findViewById(R.id.news_iv), foundEntity.getPicUrl(), mContext);
                    housekeepTitleText.setText(foundEntity.getTitle());
                    housekeepContentText.setText(foundEntity.getPageDescription());
                    View parent = news.findViewById(R.id.ll_news_item);
                    imte_news.addView(news);
                    parent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtil.isEmpty(foundEntity.getContent())) {
                                Map<String, String> mapParams = new HashMap<>();
                                if (BgyApplication.getInstance().getCityAirport() != null)
                                    mapParams.put("城市站点", BgyApplication.getInstance().getCityAirport().areaName);
                                mapParams.put("碧家新闻", foundEntity.getTitle());
                                gotoWebViewActivity(foundEntity.getContent(), foundEntity.getTitle(), mContext);
                            }
                        }
                    });
                }
                break;
        }
    }


    /**
     * This launch path serves help-center entries. It passes the URL, the title and a TYPE extra
     * of 1, and uses a plain startActivity, which works with any Context.
     */
    private void gotoWebViewActivity(String bgyUrl, String title, Context context) {
        Intent intent = new Intent(context, BgyWebViewActivity.class);
        intent.putExtra(BgyWebViewActivity.BGYURL, bgyUrl);
        intent.putExtra(BgyWebViewActivity.TITLE, title);
        intent.putExtra(BgyWebViewActivity.TYPE, 1);
        context.startActivity(intent);
    }

    /**
     * This launch path serves activity details and passes only the URL. The context is cast to
     * Activity so the page can start for a result with request code 0 and use the custom
     * transition animations; a non-Activity context would throw ClassCastException.
     */
    private void gotoWebViewActivity(String bgyUrl, Context context) {
        HZLog.e("tag", "传过去的url = " + bgyUrl);
        Intent intent = new Intent(context, BgyWebViewActivity.class);
        intent.putExtra(BgyWebViewActivity.BGYURL, bgyUrl);
        ((Activity) context).startActivityForResult(intent, 0);
        ((Activity) context).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
