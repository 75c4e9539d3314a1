/*
 * Binds the four-tile function block like a 2×2 grid, and also shapes each icon to match its
 * tile's corner. Positions 0 to 3 get a fixed caption and a corner background. Positions 1 and 3
 * round one outer corner of the icon by 14dp, converted to pixels with DisplayUtil.dp2px.
 * Positions 0 and 2 set all icon corners to zero. Later positions get only a title, an icon and a
 * click listener.
 */
package com.lanvilix.veldara.module.working.adapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.working.bean.FunctionBean;

import java.util.List;

import q.rorbin.badgeview.DisplayUtil;

public class FuncitonAdapter7 extends BaseAdapter<FunctionBean, BaseViewHolder> {


    public FuncitonAdapter7(int layoutResId, List<FunctionBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, FunctionBean item) {
        helper.setText(R.id.tv_title, item.getName());
        // The cast needs iv_function in the layout to be a ShapeableImageView; any other view type
        // throws ClassCastException.
        ShapeableImageView imageView = helper.getView( R.id.iv_function);
        imageView.setImageResource(item.getImgSrc());
        helper.addOnClickListener(R.id.ll_item_root);
        if (helper.getLayoutPosition() == 0) {
            helper.setText(R.id.tv_content,  "守护健康\n一键开方");
            helper.setBackgroundRes( R.id.ll_item_root, R.drawable.bg_shape_gray_14_tl);
            // Explicit zero corners reset a rounded shape that a recycled view may still carry
            // from position 1 or 3.
            imageView.setShapeAppearanceModel( ShapeAppearanceModel.builder()
                    .setAllCornerSizes(0) // 设置四个角的圆角大小
                    .build());

        } else if (helper.getLayoutPosition() == 1) {
            helper.setText(R.id.tv_content, "挂号预约\n贴心服务");
            helper.setBackgroundRes( R.id.ll_item_root, R.drawable.bg_shape_gray_14_tr);
            // Only the top-right corner is rounded, matching the top-right tile's outer edge; the
            // other corners stay square.
            imageView.setShapeAppearanceModel( ShapeAppearanceModel.builder()
                    .setTopRightCorner(CornerFamily.ROUNDED, DisplayUtil.dp2px(mContext, 14))
                    .build());
        } else if (helper.getLayoutPosition() == 2) {
            helper.setText(R.id.tv_content, "药品齐全\n送货上门");
            helper.setBackgroundRes(R.id.ll_item_root, R.drawable.bg_shape_gray_14_bl);
            imageView.setShapeAppearanceModel( ShapeAppearanceModel.builder()
                    .setAllCornerSizes(0) // 设置四个角的圆角大小
                    .build());
        } else if (helper.getLayoutPosition() == 3) {
            helper.setText(R.id.tv_content,  "有效管理\n高效便捷");
            // The bottom-right tile rounds only that corner; setting the shape before the
            // background makes no difference because they apply to different views.
            imageView.setShapeAppearanceModel( ShapeAppearanceModel.builder()
                    .setBottomRightCorner(CornerFamily.ROUNDED, DisplayUtil.dp2px(mContext, 14))
                    .build());
            helper.setBackgroundRes( R.id.ll_item_root, R.drawable.bg_shape_gray_14_br);
        }

    }
}
