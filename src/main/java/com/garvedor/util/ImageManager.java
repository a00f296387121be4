/*
 * Loads a URL or a drawable resource id into an ImageView through Glide, using one resource as
 * both placeholder and error image and turning off the transition animation.
 */
package com.garvedor.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garvedor.App;

public class ImageManager{
    public static void display(ImageView imageView,String imageUrl){
        // Passes -1 as the placeholder and error resource.
        display(imageView, imageUrl, -1);
    }

    public static void display(ImageView imageView,String imageUrl,int placeId){
        RequestOptions options = new RequestOptions().placeholder(placeId).error(placeId).dontAnimate();
        Glide.with(App.instance).load(imageUrl).apply(options).into(imageView);
    }

    public static void display(ImageView imageView,int imageId,int placeId){
        RequestOptions options = new RequestOptions().placeholder(placeId).error(placeId).dontAnimate();
        Glide.with(App.instance).load(imageId).apply(options).into(imageView);
    }
}
