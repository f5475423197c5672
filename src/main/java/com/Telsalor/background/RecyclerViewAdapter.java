/*
 * Binds a list of image URLs to cells whose images Glide loads, with a loading placeholder and a
 * 200 ms cross-fade. Tapping a cell opens WallpaerPagerActivity with the whole list and the tapped
 * index, then asks SecongPage to show an interstitial.
 */
package com.Telsalor.background;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.Myclass> {
    /**
     * Held by reference and read directly by getItemCount and binding, so any change to it must be
     * followed by a notify call on this adapter.
     */
    ArrayList<String> imgArrylist;
    SecongPage secongPage;

    public RecyclerViewAdapter(SecongPage secongPage, ArrayList<String> imgArrylist) {
        this.imgArrylist = imgArrylist;
        this.secongPage = secongPage;
    }

    @NonNull
    @Override
    public Myclass onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false takes layout params from the RecyclerView without
        // attaching the view, because RecyclerView attaches holders itself.
        View view = LayoutInflater.from(secongPage).inflate(R.layout.recycler_imgae_item, parent, false);
        return new Myclass(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Myclass holder, int position) {
        //placeholder(R.drawable.loading) shows an image before the real image is loaded
        Glide.with(secongPage).load(imgArrylist.get(holder.getAbsoluteAdapterPosition())).placeholder(R.drawable.loading).transition(DrawableTransitionOptions.withCrossFade(200)).into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(secongPage, WallpaerPagerActivity.class);
                intent.putExtra("list", imgArrylist);
                // The position is read at click time, not captured at bind time, so it follows
                // moves made since binding.
                intent.putExtra("pos", holder.getAbsoluteAdapterPosition());
                secongPage.startActivity(intent);
                // Runs right after the pager activity is started.
                secongPage.showInterstitial();

            }
        });
    }

    @Override
    public int getItemCount() {
        return imgArrylist.size();
    }

    class Myclass extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView textView;

        public Myclass(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.textLoading);
        }
    }

}
