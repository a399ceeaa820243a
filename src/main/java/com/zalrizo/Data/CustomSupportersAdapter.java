package com.zalrizo.Data;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrizo.Model.Supporter;
import com.zalrizo.R;

import java.util.List;

/**
 * Lists Supporter entries as rows inflated from custom_supporter_item, each showing the
 * supporter's id, name and a description that arrives as HTML. The holder finds the three text
 * views once per row view. onBindViewHolder fills them from the entry at the position, and it
 * turns the description into styled text with Html.fromHtml before setting it. The list is kept by
 * reference, so it must not be null.
 */
public class CustomSupportersAdapter extends RecyclerView.Adapter<CustomSupportersAdapter.MyViewHolder> {

    private List<Supporter> supportersList;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView details;
        TextView id;
        TextView name;

        MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.txt_exhibitor_name);
            details = (TextView) view.findViewById(R.id.txt_exhibitor_details);
            id = (TextView) view.findViewById(R.id.txt_exhibitor_id);
        }
    }
    public CustomSupportersAdapter(List<Supporter> supportersList) {

        this.supportersList = supportersList;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_supporter_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Supporter supporter = supportersList.get(position);
        holder.id.setText(supporter.getSupporterId());
        holder.name.setText(supporter.getSupporterName());

        Spanned result;
        // Html.fromHtml with a flags argument exists only from API 24, so older devices use the
        // one-argument form. FROM_HTML_MODE_LEGACY parses the same way as that older form, so for
        // example "<b>Gold</b>" shows Gold in bold on both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            result = Html.fromHtml(supporter.getSupporterDesc(), Html.FROM_HTML_MODE_LEGACY);
        else result = Html.fromHtml(supporter.getSupporterDesc());

        holder.details.setText(result);
    }

    @Override
    public int getItemCount() {
        return supportersList.size();
    }
}
