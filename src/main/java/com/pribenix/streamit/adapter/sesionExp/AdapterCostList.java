/*
 * Shows a list of actors as rows, each with the actor's name and a round photo that Glide fetches
 * from a fixed image address plus the actor's photo file name. The constructor keeps a reference
 * to the caller's list, not a copy, so getItemCount and onBindViewHolder read whatever that list
 * holds when they run. Changes made to the list later only appear once the caller notifies the
 * adapter.
 */
package com.pribenix.streamit.adapter.sesionExp;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pribenix.streamit.R;
import com.pribenix.streamit.model.AllSeason;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterCostList extends RecyclerView.Adapter<AdapterCostList.StreamItView> {
    Context context;
    List<AllSeason.Series.Actor> actors;
    SharedPreferences sharedPreferences;
    boolean isDark;

    public AdapterCostList(Context context,  List<AllSeason.Series.Actor> actors) {
        this.actors = actors;
        this.context=context;
        sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);

        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public StreamItView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // it to RecyclerView to attach the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.actors_item, parent, false);
        return new StreamItView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StreamItView holder, int position) {

        sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        isDark = sharedPreferences.getBoolean("dark", true);

        // RecyclerView only binds positions from 0 to getItemCount()-1, so this lookup stays
        // inside the list.
        final AllSeason.Series.Actor item = actors.get(position);
        holder.nameAc.setText(item.starName);

            // Loading into a reused ImageView replaces any earlier request for it, so a recycled
            // row does not go on showing another actor's photo. thumbnail(0.3f) shows a copy at
            // 30% of full size first, and DiskCacheStrategy.ALL keeps both the original and the
            // resized image on disk.
            Glide.with(holder.itemView)
                    .load("https://media.example/streamit/public/images/"+item.photo)
                    .placeholder(R.drawable.ic_strem_it_placemant)
                    .thumbnail(0.3f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageViewActros);


    }

    @Override
    public int getItemCount() {
        return actors.size();
    }

    /**
     * Finds the two views once, when the row is created, so each later bind only sets their
     * content.
     */
    public class StreamItView extends RecyclerView.ViewHolder {
        CircleImageView imageViewActros;
        TextView nameAc;


        public StreamItView(@NonNull View itemView) {
            super(itemView);
            imageViewActros = itemView.findViewById(R.id.imageViewActros);
            nameAc = itemView.findViewById(R.id.nameAc);

        }
    }



}
