/*
 * RecyclerView adapter that shows one full-size, center-cropped ImageView per image URL, and the
 * URL list is its only state. setImages replaces the whole list and triggers a full rebind.
 * onBindViewHolder then loads the URL at each position into that holder's view through
 * ImageLoaderHolder.
 */
package com.meltara.speech.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.util.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告海报
 */
public class AdInfoCache extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<String> imageUrls = new ArrayList<>();

    /**
     * Clears before adding, so repeated calls replace the list rather than append to it.
     */
    public void setImages(List<String> images) {
        imageUrls.clear();
        imageUrls.addAll(images);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract. The item
        // view itself is the ImageView, which onBindViewHolder casts back.
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageLoaderHolder.get().loadImage(holder.itemView.getContext(), imageUrls.get(position), (ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }
}
