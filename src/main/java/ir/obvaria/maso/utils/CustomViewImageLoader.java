/*
 * A frame that stacks an inflated image view and a spinner and switches between a loading state
 * and an image state. The one- and two-argument constructors chain to the three-argument one. That
 * constructor inflates the layout once, then applies styled attributes: index 1 as the initial
 * drawable and index 0 as the spinner color. showLoading hides the image behind a default
 * placeholder and shows the spinner, while showImage and the setImage methods do the reverse.
 * HelperImageLoader drives these states from its Glide callbacks.
 */
package ir.obvaria.maso.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.ybq.android.spinkit.SpinKitView;

import ir.obvaria.maso.R;

public class CustomViewImageLoader extends FrameLayout {
    private final Context context;
    private View root;

    private ImageView imgPicture;
    private SpinKitView spinner;
    private int spinnerColor;

    public CustomViewImageLoader(Context context) {
        this(context, null);
        // The chained constructor has already inflated the layout, so this extra initViews call
        // does nothing because root is already set.
        this.initViews(context);
    }

    public CustomViewImageLoader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.initViews(context);
    }

    public CustomViewImageLoader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        this.initViews(context);
        // Indices 0 and 1 are positions within R.styleable.ImageLoader, so reordering that
        // styleable changes which value each read returns.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageLoader, defStyleAttr, 0);
        // Any failure while reading the drawable is ignored, and the image from the inflated
        // layout stays in place.
        try {
            imgPicture.setImageDrawable(typedArray.getDrawable(1));
        } catch(Exception e) {}

        // Falls back to a grey resource color when no color attribute is given.
        this.spinnerColor = typedArray.getColor(0, context.getResources().getColor(R.color.md_grey_400));
        this.spinner.setColor(spinnerColor);

        typedArray.recycle();
    }

    private void initViews(Context context) {
        if (root == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The layout is inflated without a parent and then added, which makes it the only
            // child of this frame.
            root = inflater.inflate(R.layout.custom_view_image_loader, null, true);

            imgPicture = root.findViewById(R.id.imgPicture);
            spinner = root.findViewById(R.id.loading);
            this.addView(root);
        }
    }

    public void showImage() {
        try {
            spinner.setVisibility(View.GONE);
            imgPicture.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoading() {
        try {
            // INVISIBLE, unlike GONE, keeps the image's space in the layout while the spinner
            // shows, so the frame does not resize.
            imgPicture.setVisibility(View.INVISIBLE);
            imgPicture.setImageResource(R.drawable.ic_default_media);
            spinner.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ImageView getImgPicture() {
        return this.imgPicture;
    }

    public void setImageDrawable(Drawable drawable) {
        try {
            spinner.setVisibility(View.GONE);
            imgPicture.setVisibility(View.VISIBLE);
            imgPicture.setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImageResource(int resId) {
        try {
            spinner.setVisibility(View.GONE);
            imgPicture.setVisibility(View.VISIBLE);
            imgPicture.setImageResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPictureSize(int width, int height) {
        try {
            // This only changes the existing LayoutParams and requests no layout, so the new size
            // applies on the next layout pass. If the view has no LayoutParams, the call throws
            // and the error is logged.
            imgPicture.getLayoutParams().width = width;
            imgPicture.getLayoutParams().height = height;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
