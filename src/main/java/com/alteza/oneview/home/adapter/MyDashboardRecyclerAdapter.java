/*
 * Binds dashboard tiles to one card layout, each tile with a title, an image, a main value and an
 * optional second value. A tap on a tile is forwarded to the host screen through IDashboardScreen
 * together with that tile's model.
 */
package com.alteza.oneview.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alteza.oneview.R;
import com.alteza.oneview.home.interfaces.IDashboardScreen;
import com.alteza.oneview.home.model.MyDashboardModel;

import java.util.List;

public class MyDashboardRecyclerAdapter extends RecyclerView.Adapter<MyDashboardRecyclerAdapter.MyDashboardViewHolder> implements View.OnClickListener {

    /**
     * Held by reference, not copied, so the caller and this adapter share the list.
     */
    private List<MyDashboardModel> myDashboardModels;
    private IDashboardScreen iDashboardScreen;

    /**
     * The context must implement IDashboardScreen, or the cast throws ClassCastException.
     */
    public MyDashboardRecyclerAdapter(List<MyDashboardModel> myDashboardModels, Context mContext) {
        this.myDashboardModels = myDashboardModels;
        iDashboardScreen = (IDashboardScreen) mContext;
    }

    @NonNull
    @Override
    public MyDashboardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_dashboard_recycler_card_layout, parent, false);
        return new MyDashboardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyDashboardViewHolder holder, int position) {
        holder.textTitle.setText(myDashboardModels.get(position).getTitle());
        holder.textData1.setText(myDashboardModels.get(position).getData());
        holder.imageview.setImageResource(myDashboardModels.get(position).getImage());

        // An empty second value hides its view with GONE, so it takes no space. The VISIBLE call
        // in the other branch is needed because a recycled holder may still be hidden from an
        // earlier row.
        if (myDashboardModels.get(position).getData2().equalsIgnoreCase("") || myDashboardModels.get(position).getData2().isEmpty())
            holder.textData2.setVisibility(View.GONE);
        else {
            holder.textData2.setVisibility(View.VISIBLE);
            holder.textData2.setText(myDashboardModels.get(position).getData2());
        }

        // The model rides on the tile's tag so onClick can pass it on without looking up a
        // position.
        holder.linearLayout.setTag(myDashboardModels.get(position));
        holder.linearLayout.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return myDashboardModels.size();
    }

    @Override
    public void onClick(View v) {
        MyDashboardModel myDashboardModel = (MyDashboardModel) v.getTag();
        switch (v.getId()) {
            case R.id.linear_layout:
                iDashboardScreen.onClickDashboardItem(myDashboardModel);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {   //1 for view 1, 2 for view 2
        // Type 1 maps to 1 and every other type maps to 2. onCreateViewHolder inflates the same
        // card layout for both.
        return (myDashboardModels.get(position).getType() == 1) ? 1 : 2;

    }

    static class MyDashboardViewHolder extends RecyclerView.ViewHolder {

        private TextView textTitle, textData1, textData2;
        private ImageView imageview;
        private LinearLayout linearLayout;

        MyDashboardViewHolder(@NonNull View itemView) {
            super(itemView);

            textTitle = itemView.findViewById(R.id.text_title);
            textData1 = itemView.findViewById(R.id.text_data1);
            textData2 = itemView.findViewById(R.id.text_data2);
            linearLayout = itemView.findViewById(R.id.linear_layout);
            imageview = itemView.findViewById(R.id.imageview);


        }


    }

}
