/*
 * Feeds a grid of patient tags. Each cell shows a user name, a delete icon that appears only when
 * the item's showDelete is nonzero, and an icon chosen from the sex field. getView inflates a cell
 * only when there is no view to recycle. It stores a ViewHolder in the view's tag, so later calls
 * skip findViewById. setData replaces the list and refreshes the grid. The context passed in must
 * be an Activity, because getView casts it to Activity to obtain the inflater.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;

import java.util.List;

public class AdapterGridTag extends BaseAdapter {

    private List<PatientsInfo> mData;
    private Context context;//运行上下文

    public AdapterGridTag(Context context, List<PatientsInfo> list) { //列表数据源
        this.mData = list;
        this.context = context;
    }

    public List<PatientsInfo> getData() {
        return mData;
    }

    public void setData(List<PatientsInfo> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * Treats a null list as empty, so the grid shows no cells instead of failing.
     */
    @Override
    public int getCount() {
        if (mData != null && mData.size() > 0)
            return mData.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not check for a null list.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Casting here throws ClassCastException if the adapter was built with a non-Activity
        // context, such as the application context.
        LayoutInflater li = ((Activity) context).getLayoutInflater();// 界面容器

        ViewHolder holder;

        // A null convertView means there is nothing to recycle, so the cell is inflated and its
        // ViewHolder is stored in the tag. Otherwise the cached holder is reused.
        if (convertView == null) {

            convertView = li.inflate(R.layout.item_gride_tag, null);
            holder = new ViewHolder();
            holder.tvUserName = (TextView) convertView.findViewById(R.id.username);
            holder.imageDelete = (ImageView) convertView.findViewById(R.id.delete);
            holder.imageView = (ImageView)convertView.findViewById(R.id.usericon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvUserName.setText(mData.get(position).getUserName());
        // Both visibility branches are set so that a recycled cell does not keep the previous
        // item's delete icon.
        if(mData.get(position).getShowDelete()==0){
            holder.imageDelete.setVisibility(View.GONE);
        }else{
            holder.imageDelete.setVisibility(View.VISIBLE);
        }
        // An empty or null sex value, or one equal to the female string, gives the female icon.
        // The male string gives the male icon. The values "jia" and "jian" give the add and remove
        // tag icons. Any other non-empty value sets no background in this method.
        if(!TextUtils.isEmpty(mData.get(position).getSex())){
            if( !context.getString(R.string.uran_female).equals(mData.get(position).getSex())){
                if(mData.get(position).getSex().equals(context.getString(R.string.uran_male))){
                    holder.imageView.setBackgroundResource(R.drawable.headmale);
                }else if(mData.get(position).getSex().equals("jia")){
                    holder.imageView.setBackgroundResource(R.drawable.huanz_biaoq_jia);
                }else if(mData.get(position).getSex().equals("jian")){
                    holder.imageView.setBackgroundResource(R.drawable.huanz_biaoq_jian);
                }
            }else{
                holder.imageView.setBackgroundResource(R.drawable.headfemale);
            }
        }else{
            holder.imageView.setBackgroundResource(R.drawable.headfemale);
        }

        return convertView;
    }

    /**
     * Caches the three child views of a cell so rebinding only sets their content.
     */
    private final class ViewHolder {
        TextView tvUserName;
        ImageView imageDelete;
        ImageView imageView;
    }
}
