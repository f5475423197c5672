package com.Telsalor.background;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ViewPager adapter with one page per image URL. Each page offers download, share and
 * set-wallpaper actions.
 */
public class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    ArrayList<String> allImageList; // List to hold URLs of all images
    WallpaerPagerActivity wallpaerPagerActivity; // Reference to the activity hosting the ViewPager
    /**
     * Shared by all pagers: at most three download, share or wallpaper tasks run at once; further
     * ones wait in the queue.
     */
    private static final ExecutorService executorService = Executors.newFixedThreadPool(3); // Executor service for background tasks

    // Constructor to initialize the adapter with the activity and list of image URLs
    public PagerAdapter(WallpaerPagerActivity wallpaerPagerActivity, ArrayList<String> allImageList) {
        this.allImageList = allImageList; // Initialize the list of image URLs
        this.wallpaerPagerActivity = wallpaerPagerActivity; // Initialize the activity reference
    }

    @Override
    public int getCount() {
        // Returns the total number of images to be displayed in the ViewPager
        return allImageList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflates the layout for each item in the ViewPager
        LayoutInflater layoutInflater = LayoutInflater.from(wallpaerPagerActivity);
        // attachToRoot is false because the view is added to the container explicitly before
        // returning.
        View itemView = layoutInflater.inflate(R.layout.pager_adapter_item, container, false);

        // Find views in the layout
        ImageView download = itemView.findViewById(R.id.download);
        ImageView imageView = itemView.findViewById(R.id.simpleImage);
        ImageView share = itemView.findViewById(R.id.share);
        ImageView setWallpaper = itemView.findViewById(R.id.set_wallpaper);
        TextView textLoading = itemView.findViewById(R.id.textLoading);

        // Load the image into the ImageView using Glide with a loading placeholder and error handling
        Glide.with(wallpaerPagerActivity)
                .load(allImageList.get(position))
                .placeholder(R.drawable.loading)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                        // On failure, the buttons and the image are hidden so no action is offered
                        // for an image that never loaded. Returning false lets Glide still apply
                        // its own failure handling to the target.
                        textLoading.setText("The image failed to load.\nWe apologize :(");
                        // Hide the buttons and image view in case of load failure
                        download.setVisibility(View.INVISIBLE);
                        share.setVisibility(View.INVISIBLE);
                        setWallpaper.setVisibility(View.INVISIBLE);
                        imageView.setVisibility(View.INVISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, @NonNull Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                        // Handle when the resource is ready (optional)
                        return false;
                    }
                }).into(imageView);

        // Set click listeners for each button
        download.setOnClickListener(v -> {
            // Handle download button click
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                // Up to Android 11 (R), WRITE_EXTERNAL_STORAGE is requested first and the action
                // runs only when it is granted. Newer versions call the action directly without
                // asking.
                TedPermission.create()
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                // position is captured when the page is created, so this action
                                // always uses the URL of its own page.
                                downloadImage(allImageList.get(position));
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                Toast.makeText(wallpaerPagerActivity, "Permission denied. Unable to download the image.", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setDeniedMessage(Html.fromHtml("<b>Permissions Required</b><br/><br/>If you deny this permission, you will not be able to download images. Please enable permissions in settings."))
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .check();
            } else {
                downloadImage(allImageList.get(position));
            }
        });

        share.setOnClickListener(v -> {
            // Handle share button click
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                // Same permission gate as the download button.
                TedPermission.create()
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                shareImage(allImageList.get(position));
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                Toast.makeText(wallpaerPagerActivity, "Permission denied. Unable to share the image.", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setDeniedMessage(Html.fromHtml("<b>Permissions Required</b><br/><br/>If you deny this permission, you will not be able to share images. Please enable permissions in settings."))
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .check();
            } else {
                shareImage(allImageList.get(position));
            }
        });

        setWallpaper.setOnClickListener(v -> {
            // Handle set wallpaper button click
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                // Same permission gate as the download button.
                TedPermission.create()
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                setWallpaper(allImageList.get(position));
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                Toast.makeText(wallpaerPagerActivity, "Permission denied. Unable to set wallpaper.", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setDeniedMessage(Html.fromHtml("<b>Permissions Required</b><br/><br/>If you deny this permission, you will not be able to set wallpapers. Please enable permissions in settings."))
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .check();
            } else {
                setWallpaper(allImageList.get(position));
            }
        });

        // Add the item view to the container and return it
        container.addView(itemView);
        // The returned view doubles as the page key; isViewFromObject compares the two by
        // identity.
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Destroys the item view within the ViewPager
        container.removeView((View) object);
    }

    // Downloads an image from the specified URL and saves it to the external storage
    private void downloadImage(String imageUrl) {
        // The dialog cannot be cancelled, so it stays up until a posted dismiss runs, on either
        // success or failure. It is shown only while the activity is not finishing.
        ProgressDialog progressDialog = new ProgressDialog(wallpaerPagerActivity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Saving to the gallery...");
        if (!wallpaerPagerActivity.isFinishing()) {
            progressDialog.show();
        }
        // Network and disk work runs on the executor. Dialog and Toast updates are posted back
        // through a Handler on the main looper.
        executorService.execute(() -> {
            try {
                // Open a connection to the image URL
                HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
                conn.connect();
                // Decode the image stream into a Bitmap
                Bitmap bitmap = BitmapFactory.decodeStream(conn.getInputStream());
                conn.disconnect();
                // Convert the Bitmap to a byte array
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // The image is always re-encoded as JPEG at quality 100, whatever the source
                // format was. These re-encoded bytes are what gets saved.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                // Define the directory and file name for saving the image
                @SuppressLint("SdCardPath") File direct = new File(Environment.
                        getExternalStorageDirectory().
                        getAbsolutePath() + "/Download/");
                // The file name is unique only to the millisecond.
                String filename = "img" + System.currentTimeMillis() + ".jpg";
                File file = new File(direct, filename);
                // The return values of mkdirs and createNewFile are not checked. A failure
                // surfaces later as an exception from FileOutputStream and lands in the catch.
                direct.mkdirs(); // Ensure the directory exists
                file.createNewFile(); // Create the file
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    fileOutputStream.write(byteArrayOutputStream.toByteArray());
                }
                // Scan the file to make it visible in the gallery
                MediaScannerConnection.scanFile(
                        wallpaerPagerActivity.getApplicationContext(),
                        new String[]{file.getAbsolutePath()},
                        new String[]{"image/jpg"},
                        null
                );
                // The scan runs asynchronously with no callback. The success message appears 1150
                // ms after the scan is requested, not when it completes.
                new Handler(wallpaerPagerActivity.getMainLooper()).postDelayed(() -> {
                    progressDialog.dismiss(); // Dismiss the progress dialog
                    Toast.makeText(wallpaerPagerActivity, "Successfully saved", Toast.LENGTH_SHORT).show(); // Show success message
                }, 1150);
            } catch (Exception e) {
                // Any failure only logs and dismisses the dialog; the user sees no message. This
                // covers a bad URL, I/O errors, and decodeStream returning null, which makes
                // compress throw.
                e.printStackTrace();
                new Handler(wallpaerPagerActivity.getMainLooper()).post(progressDialog::dismiss);
            }
        });
    }

    // Shares an image from the specified URL
    private void shareImage(String imageUrl) {
        // Same download and re-encode steps as downloadImage, but the file goes to Pictures/Share
        // so it can be passed to another app.
        ProgressDialog progressDialog = new ProgressDialog(wallpaerPagerActivity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait... sharing");
        if (!wallpaerPagerActivity.isFinishing()) {
            progressDialog.show();
        }
        executorService.execute(() -> {
            try {
                // Open a connection to the image URL
                URL url = new URL(imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // Decode the image stream into a Bitmap
                Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                connection.disconnect();
                // Convert the Bitmap to a byte array
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                // Define the directory and file name for saving the image
                File direct = new File(Environment.
                        getExternalStorageDirectory().
                        getAbsolutePath() + "/Pictures/Share/");
                String filename = "img" + System.currentTimeMillis() + ".jpg";
                File file = new File(direct, filename);
                direct.mkdirs(); // Ensure the directory exists
                file.createNewFile(); // Create the file
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    fileOutputStream.write(byteArrayOutputStream.toByteArray());
                }
                // Scan the file to make it visible to other apps
                MediaScannerConnection.scanFile(
                        wallpaerPagerActivity.getApplicationContext(),
                        new String[]{file.getAbsolutePath()},
                        new String[]{"image/jpg"},
                        null
                );
                // Create an intent to share the image
                Uri bmpUri = FileProvider.getUriForFile(Objects.requireNonNull(wallpaerPagerActivity.getApplicationContext()), "com.Telsalor.background.provider", file);
                // getUriForFile throws unless the provider with this authority is configured to
                // cover the Pictures/Share path. FLAG_GRANT_READ_URI_PERMISSION lets the chosen
                // app read the content URI.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setDataAndType(bmpUri, "image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                wallpaerPagerActivity.startActivity(Intent.createChooser(shareIntent, "Select"));
                new Handler(wallpaerPagerActivity.getMainLooper()).post(progressDialog::dismiss);
            } catch (Exception e) {
                e.printStackTrace();
                new Handler(wallpaerPagerActivity.getMainLooper()).post(progressDialog::dismiss);
            }
        });
    }

    // Sets the image as the device's wallpaper
    private void setWallpaper(String imageUrl) {
        // Unlike the other two actions, no file is written directly. The image goes through
        // MediaStore, which returns a content URI string.
        ProgressDialog progressDialog = new ProgressDialog(wallpaerPagerActivity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait... setting wallpaper");
        if (!wallpaerPagerActivity.isFinishing()) {
            progressDialog.show();
        }
        executorService.execute(() -> {
            try {
                // Open a connection to the image URL
                URL url = new URL(imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // Decode the image stream into a Bitmap
                Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                connection.disconnect();
                // Insert the image into the media store and get its URI
                String path = MediaStore.Images.Media.insertImage(
                        wallpaerPagerActivity.getContentResolver(),
                        bitmap,
                        "img" + System.currentTimeMillis() + ".jpg",
                        null
                );
                // insertImage returns null when the insert fails. Uri.parse then throws, and the
                // catch dismisses the dialog.
                Uri bmpUri = Uri.parse(path);
                // Create an intent to set the image as the wallpaper
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                // ACTION_ATTACH_DATA asks the user to pick a handler for the image, for example a
                // wallpaper setter.
                intent.setDataAndType(bmpUri, "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                wallpaerPagerActivity.startActivity(Intent.createChooser(intent, "Set as:"));
                new Handler(wallpaerPagerActivity.getMainLooper()).post(progressDialog::dismiss);
            } catch (Exception e) {
                e.printStackTrace();
                new Handler(wallpaerPagerActivity.getMainLooper()).post(progressDialog::dismiss);
            }
        });
    }

    /**
     * Identity comparison against the view returned by instantiateItem.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Checks if the view is from the given object
        return view == object;
    }
}
