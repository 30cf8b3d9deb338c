/*
 * Compound view that stacks an image and a SpinKitView spinner from custom_view_image_loader
 * inside a FrameLayout and switches between them. All three constructors end in the three-argument
 * one, which inflates the layout once, applies the styled src drawable and loading_color, and
 * colours the spinner. showLoading swaps the image for the spinner and resets it to default_img.
 * showPicture, setImageDrawable and setImageResource do the reverse, so the spinner stays up from
 * showLoading until one of them runs.
 */
package ir.meltefen;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.github.ybq.android.spinkit.SpinKitView;

import ir.obvaria.maso.R;

/**
 * Layout include:
 * <p/>
 * - Picture
 * - loading
 */

public class CustomViewImageLoader extends FrameLayout {

    private final Context context;

    private SpinKitView loadingView;
    private AppCompatImageView picture;

    private View root;

    private final int loadingColor;


    public CustomViewImageLoader(Context context) {
        // The chained constructor has already inflated the layout, so this initViews call finds
        // root set and adds nothing.
        this(context, null);
        initViews(context);
    }

    public CustomViewImageLoader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initViews(context);
    }

    public CustomViewImageLoader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initViews(context);


        // Reads the ImageLoader attributes with defStyleAttr as the default style; the recycle
        // call at the end releases the TypedArray.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageLoader, defStyleAttr, 0);


        try {

            // Errors while resolving src are swallowed, leaving whatever image the layout itself
            // sets.
            picture.setImageDrawable(a.getDrawable(R.styleable.ImageLoader_src));

        } catch (Exception e) {

            // do nothing
        }


        // Falls back to nd_grey_400 when loading_color is not given.
        loadingColor = a.getColor(R.styleable.ImageLoader_loading_color,
                context.getResources().getColor(R.color.nd_grey_400));


        loadingView.setColor(loadingColor);

        a.recycle();
    }


    private void initViews(Context context) {

        // Every constructor calls this, and the guard keeps the layout from being inflated and
        // added more than once.
        if (root == null) {


            // No parent is passed, so the inflated layout's own root is returned and then attached
            // to this frame by addView.
            root = LayoutInflater.from(context).inflate(R.layout.custom_view_image_loader, null, true);


            picture = root.findViewById(R.id.imgPicture);
            loadingView = root.findViewById(R.id.loading);

            addView(root);

        }
    }


    /**
     * When called will show the picture and hide the loading.
     */

    public void showPicture() {

        try {

            loadingView.setVisibility(GONE);
            picture.setVisibility(VISIBLE);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * Will Show the loading and hide the picture.
     */

    public void showLoading() {

        try {


            // INVISIBLE keeps the picture's layout space while the spinner shows.
            picture.setVisibility(INVISIBLE);
            picture.setImageResource(R.drawable.default_img);


            loadingView.setVisibility(VISIBLE);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    public ImageView getImgPicture() {


        return picture;
    }

    public void setImageDrawable(Drawable drawable) {


        try {

            loadingView.setVisibility(GONE);
            picture.setVisibility(VISIBLE);
            picture.setImageDrawable(drawable);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void setImageResource(int resId) {

        try {

            loadingView.setVisibility(GONE);
            picture.setVisibility(VISIBLE);
            picture.setImageResource(resId);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void setPictureSize(int width, int height) {

        try {
            // Changes the existing layout params in place; the new size is used at the next layout
            // pass.
            picture.getLayoutParams().width = width;
            picture.getLayoutParams().height = height;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
