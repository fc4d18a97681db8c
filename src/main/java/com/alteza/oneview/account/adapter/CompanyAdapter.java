/*
 * Shows companies by client name in a RecyclerView and highlights one selected row with a gray
 * background and a check icon. A click stores that row's position as the selection and redraws
 * every row so the old highlight clears. It then passes the row's CompanyModel to the hosting
 * context, which must implement IOnCompanyClick.
 */
package com.alteza.oneview.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.account.interfaces.IOnCompanyClick;
import com.alteza.oneview.account.model.CompanyModel;

import java.util.List;

public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.CompanyViewHolder> {
    private Context context;
    private List<CompanyModel>lstCompanyModel;
    private IOnCompanyClick iOnCompanyClick;
    /**
     * Position of the highlighted row; a value matching no position, such as -1, starts with
     * nothing highlighted.
     */
    private int selectedRowIndex;
    public class CompanyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_Company_Name;
        private ImageView iv_Checked;
        public CompanyViewHolder(View view) {
            super(view);
            tv_Company_Name= (TextView) view.findViewById(R.id.tv_company_name);
            iv_Checked= (ImageView) view.findViewById(R.id.iv_checked);
        }
    }

    public CompanyAdapter(Context context,List<CompanyModel> lstCompanyModel,int selectedRowIndex){
        this.context=context;
        this.lstCompanyModel=lstCompanyModel;
        // The Context is cast to the listener, so a context that does not implement
        // IOnCompanyClick throws ClassCastException here.
        iOnCompanyClick=(IOnCompanyClick) this.context;
        this.selectedRowIndex=selectedRowIndex;
    }
    @Override
    public CompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_company, parent, false);

        return new CompanyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CompanyViewHolder holder, final int position) {

        holder.tv_Company_Name.setText(lstCompanyModel.get(position).getClientName());
        // The model is stored as the view's tag so the click handler reads it back from the
        // clicked view.
        holder.tv_Company_Name.setTag(lstCompanyModel.get(position));

        holder.tv_Company_Name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedRowIndex=position;
                notifyDataSetChanged();
                CompanyModel companyModel=(CompanyModel)view.getTag();
                iOnCompanyClick.onCompanyClick(companyModel);
            }
        });

        // Both branches set the background and the icon because holders are recycled, and a reused
        // row must lose any highlight it had before.
        if(selectedRowIndex==position){
            holder.tv_Company_Name.setBackgroundColor(context.getResources().getColor(R.color.grayColor));
            holder.iv_Checked.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.tv_Company_Name.setBackgroundColor(context.getResources().getColor(android.R.color.white));
            holder.iv_Checked.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return lstCompanyModel.size();
    }
}
