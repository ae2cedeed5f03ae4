/*
 * Shows the user's favourite devices as ranked cards and keeps the set of favourite ids in the
 * "ColeccionMarcas" preferences under the key "id". The constructor parses the saved
 * comma-separated ids into the static listids. Each bind marks a card's heart red when its
 * comma-stripped id is in that list. A heart tap adds or removes the id, drops the row when
 * removing, rewrites the preference and rebinds every row. Card taps open the device screen, image
 * taps open a zoom dialog, and each row's spinner lists that item's prices.
 */
package com.obradex.rankgeawishbestbuy.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obradex.rankgeawishbestbuy.R;
import com.obradex.rankgeawishbestbuy.Rankgea4;
import com.obradex.rankgeawishbestbuy.RankgeaItemFavourite;
import com.obradex.rankgeawishbestbuy.util.ProgressDialog;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RankgeaFavouritesAdapter extends RecyclerView.Adapter<Rankgea3ListViewHolder> {
    private static final String TAG = "rankgea";
    /**
     * The list being shown. A heart tap removes items from this same list object, so the caller's
     * list shrinks too.
     */
    ArrayList<RankgeaItemFavourite> itemsFavourites;
   /**
    * Static so the static showImage can build its dialog. Every constructor overwrites it, so the
    * latest adapter's context serves all instances.
    */
   static Context mContext;
    /**
     * Container that the image dialog's progress indicator is placed in. Like mContext, it is
     * replaced by each new adapter.
     */
    private static LinearLayout ll_pasat;
    private static ProgressBar progressBar;
    /**
     * Bitmaps keyed by URL and sized in kilobytes. It stays null until onCreateViewHolder first
     * calls initimagescache, so the cache methods need that call to have happened.
     */
    private LruCache<String, Bitmap> mMemoryCache;
    /**
     * Comma-stripped id of the item bound last. It is updated only while pref_id is not "grid";
     * otherwise it keeps its previous value.
     */
    String id ="";
    public static String pref_id = "";
    public static SharedPreferences pref;
    static SharedPreferences.Editor editor;
    /**
     * Replaced on every bind and on every price-button tap, so it holds the latest row's adapter
     * rather than a fixed one.
     */
    Rankgea4PricesSpinnerAdapter adapterPrices;
    public static List<String> listtemp;
    /**
     * Favourite ids in the comma-stripped form they are saved in. Each constructor replaces it
     * with a new empty list before loading.
     */
    public static ArrayList<String> listids;
  public RankgeaFavouritesAdapter (
          ArrayList<RankgeaItemFavourite> itemsFavourites, Context mContext, LinearLayout ll_pasat) {
        this.itemsFavourites = itemsFavourites;
        this.mContext = mContext;
        listids=new ArrayList<String>();
        this.ll_pasat = ll_pasat;
        pref = mContext.getSharedPreferences("ColeccionMarcas",0); // 0 - for private mode
        // "grid" is the fallback when nothing is saved, and it means "no favourites". The saved
        // ids are kept in their own case, as the items' ids are compared with them.
        pref_id = pref.getString("id","grid");
        editor = pref.edit();
        if(itemsFavourites==null){
            new ArrayList<RankgeaItemFavourite>();

        }
        if(!pref_id.equals("grid")) {
            // Strips spaces and braces before splitting, e.g. "{A1, b2}" becomes "A1,b2" and then
            // ["A1","b2"].
            pref_id = pref_id.replaceAll(" ", "").replaceAll("\\{","").replaceAll("\\}","").replaceAll(" ","");;
            // Arrays.asList returns a fixed-size list, so the ids are copied into the growable
            // listids, which the heart taps add to and remove from.
            listtemp = Arrays.asList(pref_id.split(","));

            for (int i=0;i<listtemp.size();i++){
                listids.add(listtemp.get(i));
            }
        }
    }

    @NonNull
   @Override
    public Rankgea3ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       Log.d(TAG, "ole fav onCREATEViewHolder"  );
        View v = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.rankgea3_grid_item_light, parent, false);
     Rankgea3ListViewHolder itemRankgea = new Rankgea3ListViewHolder(v, mContext);
        if(itemsFavourites==null){
            v.setVisibility(View.GONE);}
        // Every call swaps in a new, empty cache, so bitmaps cached for earlier holders are
        // dropped whenever a holder is created.
        initimagescache();

        return itemRankgea;
    }

  @Override
    public void onBindViewHolder(final Rankgea3ListViewHolder holder, final int position) {
      Log.d(TAG, "ole fav onBindViewHolder"  );
      if(!pref_id.equals("grid")) {
          // Commas are stripped to match the saved form, e.g. an id "SM-G991,B" is looked up as
          // "SM-G991B".
          id = itemsFavourites.get(position).getid().replaceAll(",", "");


      }
      Log.d(TAG, "ole fav items fav value=" + itemsFavourites.size());
      adapterPrices = new Rankgea4PricesSpinnerAdapter(itemsFavourites.get(position).getprices(), mContext);
      holder.rankgea4_prices_spinner.setAdapter(adapterPrices);
      // The rank is the 1-based adapter position, so after a removal and rebind the later cards
      // renumber.
      holder.rankgea3_topnumber_textview.setText(String.valueOf((position)+1));
      holder.rankgea3_brand_textview.setText(itemsFavourites.get(position).getbrand());
      holder.rankgea3_model_textview.setText(itemsFavourites.get(position).getmodel());
      holder.rankgea3_id_textview.setText(itemsFavourites.get(position).getid());
      holder.rankgea3_speccameravalue_textview.setText(itemsFavourites.get(position).getcam_mpx()+mContext.getResources().getString(R.string.rankgea_text_mpx));
      holder.rankgea3_specromvalue_textview.setText(itemsFavourites.get(position).getrom_capacity()+mContext.getResources().getString(R.string.rankgea_text_GB));
      // For example, 8 cores at 2.4 show as "8x2.4Ghz". The other specs append unit strings taken
      // from resources.
      holder.rankgea3_speccpuvalue_textview.setText(itemsFavourites.get(position).getnumber_of_cpu_cores()+"x"+itemsFavourites.get(position).getcpu_mhz()+"Ghz");
      holder.rankgea3_specdisplayvalue_textview.setText(itemsFavourites.get(position).getscreen_inc()+ "\"");
      holder.rankgea3_specramvalue_textview.setText(itemsFavourites.get(position).getram()+mContext.getResources().getString(R.string.rankgea_text_GB));
      holder.rankgea3_bateryvalue_textview.setText((itemsFavourites.get(position).getbattery_capacity()));
        holder.rankgea3_devicescore_textview.setText(itemsFavourites.get(position).getscore());
        holder.rankgea3_speccamera_imageview.setImageResource(R.mipmap.rnk_camera_photo);
        holder.rankgea3_specrom_imageview.setImageResource(R.mipmap.rnk_rom);
        holder.rankgea3_speccpu_imageview.setImageResource(R.mipmap.rnk_cpu);
        holder.rankgea3_display_imageview.setImageResource(R.mipmap.rnk_screen_size);
        holder.rankgea3_specram_imageview.setImageResource(R.mipmap.rnk_ram);
        holder.rankgea3_battery_imageview.setImageResource(R.mipmap.rnk_battery);

        if(listids.contains(id)){
          holder.rankgea_favourite_button.setImageResource(R.mipmap.rnk_fav_branddanger);
          holder.rankgea_favourite_button.setBackgroundResource(R.drawable.rankgea_oval_rounded_border_red);}
      else {
          holder.rankgea_favourite_button.setImageResource(R.mipmap.rnk_fav_graydisabled);
          holder.rankgea_favourite_button.setBackgroundResource(R.drawable.rankgea_oval_rounded_border_gray);
          // With no ids left, binding a non-favourite card wipes the preference file. "id" is then
          // absent, so the next constructor reads the "grid" fallback.
          if(  listids.size()==0){
              editor.clear();
              editor.apply();
          }
      }
      holder.rankgea_favourite_button.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // Reads the item at the position captured when the view was bound, in the
              // comma-stripped form the ids are saved in.
              String clickedId = itemsFavourites.get(position).getid().replaceAll(",", "");
              // Removing turns the icon gray and drops both the id and the row. When that was the
              // last id, the file is cleared and pref_id becomes "". Since "" is not "grid", later
              // binds still compute id.
              if (listids.contains(clickedId)) {
                  holder.rankgea_favourite_button.setImageResource(R.mipmap.rnk_fav_graydisabled);
                  holder.rankgea_favourite_button.setBackgroundResource(R.drawable.rankgea_oval_rounded_border_gray);
                listids.remove(clickedId);
                  // Removing at the bound position shifts every later item up by one. The
                  // notifyDataSetChanged below rebinds all rows, so their listeners capture the
                  // new positions.
                  itemsFavourites.remove(position);
                  if (listids.size() == 0) {
                          pref.edit().clear().apply();
                      pref_id="";
                  }
              } else {
                  holder.rankgea_favourite_button.setImageResource(R.mipmap.rnk_fav_branddanger);
                  holder.rankgea_favourite_button.setBackgroundResource(R.drawable.rankgea_oval_rounded_border_red);
                  listids.add(clickedId.replaceAll("," , ""));
              }
              // Either writes the joined id list or clears the file. The apply after this branch
              // commits the clear; SavePreferencesid also applies its own write.
              if (listids.size() > 0) {
                  SavePreferencesid(listids);
              } else{
                  editor.clear();
                          // this will reset everything
              }
                  editor.apply();

              // A full rebind is used because a removal changes the position and rank of every
              // later row.
              notifyDataSetChanged();

              }
      });

    holder.cv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Brand and model are trimmed, then spaces, dots and commas become hyphens, e.g. " Mi
            // 11.5 " becomes "Mi-11-5". FLAG_ACTIVITY_NEW_TASK lets startActivity work when
            // mContext is not an Activity.
            Intent intent= new Intent(mContext, Rankgea4.class);
            intent.putExtra("idpassed", holder.rankgea3_id_textview.getText());
            intent.putExtra("Brandpassed", holder.rankgea3_brand_textview.getText().toString().trim().replaceAll(" ", "-").replaceAll("\\." , "-").replaceAll("\\," , "-"));
            intent.putExtra("Modelpassed", holder.rankgea3_model_textview.getText().toString().trim().replaceAll(" ", "-").replaceAll("\\." , "-").replaceAll("\\," , "-"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         mContext.startActivity(intent);

        }
    });
      // Picasso shows the launcher icon while the device image loads and again if the load fails.
      Picasso.get()
              .load("https://images.example/img/devicesdb/"+itemsFavourites.get(position).getdevice_image())

              .placeholder(R.mipmap.ic_launcher)
              .error(R.mipmap.ic_launcher)

              .into(holder.rankgea3_deviceimage_imageview);
    
      holder.rankgea3_deviceimage_imageview.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              String url1;
              url1= "https://images.example/img/devicesdb/"+itemsFavourites.get(position).getdevice_image();
              // The tap opens the same image URL the card loaded, enlarged in a dialog.
              showImage(url1);
          }
      });


        // All three visibilities are set in both branches because holders are reused across rows
        // with and without prices.
        if (adapterPrices.getCount() == 0) {

              holder.rankgea4_prices_spinner.setVisibility(View.GONE);
            holder.rankgea4_prices_spinner_button.setVisibility(View.GONE);
              holder.rankgea_unavailable_prices_text.setVisibility(View.VISIBLE);
        } else {
            holder.rankgea4_prices_spinner.setVisibility(View.VISIBLE);
            holder.rankgea4_prices_spinner_button.setVisibility(View.VISIBLE);
            holder.rankgea_unavailable_prices_text.setVisibility(View.GONE);
        }

// Rebuilds this row's price adapter before opening it, because by now adapterPrices may hold
// another row's adapter. performClick then opens the dropdown.
holder.rankgea4_prices_spinner_button.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        adapterPrices = new Rankgea4PricesSpinnerAdapter(itemsFavourites.get(position).getprices(),mContext);
        holder.rankgea4_prices_spinner.setAdapter(adapterPrices);
        adapterPrices.notifyDataSetChanged();
        holder.rankgea4_prices_spinner.performClick();
    }
});
    }
  @Override
 public int getItemCount() {
        // A null list counts as empty.
        if (itemsFavourites == null) {
            return 0;
        }
        return itemsFavourites.size();
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Loads the bounce animation from resources and sets it on the holder's item view.
     */
    public void animate(RecyclerView.ViewHolder viewHolder) {
        final Animation animAnticipateOvershoot = AnimationUtils.loadAnimation(mContext, R.anim.bounce_interpolator);
        viewHolder.itemView.setAnimation(animAnticipateOvershoot);
    }



    /**
     * Downloads urls[0] on a new single-thread executor, stores the bitmap in the memory cache,
     * then posts to the main thread to set it on the ImageView. The one-element array lets the
     * inner runnables write and read the result. shutdown lets the queued download finish, then
     * ends the thread. After any exception the catch logs it and the main-thread step still runs,
     * setting whatever bitmap was decoded, possibly null.
     */
    private void DownloadImageTask(final ImageView bmImage, String... urls) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        String urldisplay = urls[0];
        Bitmap mIcon11 = null;
        final Bitmap[] finalMIcon11 = {mIcon11};
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String urldisplay = urls[0];

//Background work here
                { try {
                        InputStream in = new URL(urldisplay).openStream();
                        finalMIcon11[0] = BitmapFactory.decodeStream(in);
                        in.close();
                        addBitmapToMemoryCache(urls[0],finalMIcon11[0]);
                    } catch (Exception e) {
                        Log.e("Error", e.getMessage());
                        e.printStackTrace();
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //UI Thread work here
                        bmImage.setImageBitmap(finalMIcon11[0]);
                    }
                });
            }
        });
        executor.shutdown();
    }


    /**
     * Keeps the first bitmap stored for a URL; later puts for that key are ignored while it stays
     * cached.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }



    /**
     * A cache hit shows the bitmap at once. A miss shows the launcher icon and starts a download
     * that replaces it when done.
     */
    public void loadBitmap(String url, ImageView imageView) {
        final Bitmap bitmap = getBitmapFromMemCache(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.mipmap.ic_launcher);
            DownloadImageTask(imageView,url);
        }
    }

    public void initimagescache(){
        // maxMemory is in bytes and is converted to KB here; e.g. a 256 MB heap gives 262144 KB
        // and a 32768 KB cache.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
// Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {

            // Integer division means a 1000x1000 bitmap at 4 bytes per pixel counts 4,000,000 /
            // 1024 = 3906 against the limit, and a bitmap under 1 KB counts 0.
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return bitmap.getByteCount() / 1024;
            }

        };
    }
    /**
     * Static, so it uses the context and progress container set by the latest constructor. Builds
     * a dialog holding the image and a close label, shows a progress indicator while Picasso loads
     * the URL, hides the indicator on success or error, then shows the dialog.
     */
    public static void showImage( String img_url) {
        final Dialog builder = new Dialog(mContext);

        builder.setContentView(R.layout.rankgea_dialog_image);
        final ImageView imageView=  (ImageView) builder.findViewById(R.id.rankgea_dialog_imageview);
        TextView closetextview =(TextView) builder.findViewById(R.id.closeimagedialog);
        closetextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        Picasso.get()
                .load(img_url)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)

                .into(imageView);


        // Shows the progress indicator inside ll_pasat until one of the callbacks below dismisses
        // it.
        ProgressDialog pr = new ProgressDialog(mContext);
        pr.setProgressDialog(ll_pasat,mContext);


        final ImageView img1 = new ImageView(mContext);

        // A second load into the same view carries the callback that ends the progress indicator
        // on both outcomes.
        Picasso.get()
                .load(img_url)

                .into(imageView, new Callback() {

                    @Override
                    public void onSuccess() {

                        pr.Progresdialogdissmiss();
                    }

                    @Override
                    public void onError(Exception e) {

                        pr.Progresdialogdissmiss();
                    }
                });
        builder.show();

    }

    /**
     * Joins the ids with commas, e.g. ["A1","b2"] becomes "A1,b2", the form the constructor splits
     * again. Writes through the shared static editor.
     */
    public void SavePreferencesid(ArrayList <String> s  ){
        String x = TextUtils.join(",", s);
        // Adding the value in editor
        editor.putString("id", x);
        // Saving the values stored in the shared preferences
        editor.apply();

    }

    /**
     * Measures its RecyclerView as the sum of all item sizes along the orientation, with the cross
     * size taken from the first item, then fits that to the parent's spec. It is an inner class,
     * so an adapter instance is needed to create it.
     */
    public class CustomLinearLayoutManager extends LinearLayoutManager {

        private final String TAG = CustomLinearLayoutManager.class.getSimpleName();
        /**
         * Reused output buffer: [0] is the width and [1] is the height, margins included, of the
         * child measured last.
         */
        private int[] mMeasuredDimension = new int[2];
        public CustomLinearLayoutManager(Context context) {
            super(context);
        }
        public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }
        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            final int widthMode = View.MeasureSpec.getMode(widthSpec);
            final int heightMode = View.MeasureSpec.getMode(heightSpec);
            final int widthSize = View.MeasureSpec.getSize(widthSpec);
            final int heightSize = View.MeasureSpec.getSize(heightSpec);
            int width = 0;
            int height = 0;

            for (int i = 0; i < getItemCount(); i++) {
                if (getItemCount() == 0) {
                    return;
                }
                // measureScrapChild measures the view for position i, so the total is the sum of
                // the items' sizes.
                measureScrapChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), mMeasuredDimension);
                // For example, a vertical list with items 100, 120 and 80 px tall gives height 300
                // and the width of item 0.
                if (getOrientation() == HORIZONTAL) {
                    width = width + mMeasuredDimension[0];
                    if (i == 0) {
                        height = mMeasuredDimension[1];
                    }

                } else {
                    height = height + mMeasuredDimension[1];
                    if (i == 0) {
                        width = mMeasuredDimension[0];
                    }
                }
            }
            // EXACTLY replaces the summed size and AT_MOST caps it at the allowed size; both fall
            // through into the empty UNSPECIFIED case.
            switch (widthMode) {
                case View.MeasureSpec.EXACTLY:
                    width = widthSize;
                case View.MeasureSpec.AT_MOST:
                    width = Math.min(width, widthSize);
                case View.MeasureSpec.UNSPECIFIED:
            }
            switch (heightMode) {
                case View.MeasureSpec.EXACTLY:
                    height = heightSize;
                // For example, a summed height of 300 under AT_MOST 250 becomes 250. Under EXACTLY
                // 400 it first becomes 400, and the fall-through min then keeps 400.
                case View.MeasureSpec.AT_MOST:
                    height = Math.min(height, heightSize);
                case View.MeasureSpec.UNSPECIFIED:
            }
            // Reports the computed size instead of the default LinearLayoutManager measurement.
            setMeasuredDimension(width, height);

        }

        /**
         * Gets the view for a position from the recycler, which may create and bind it. Measures
         * it against the given specs minus this manager's padding, stores the size plus margins,
         * and hands the view back. If anything throws, the trace is printed and the array keeps
         * the previous item's values, which onMeasure then adds again.
         */
        private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
            try {
                View view = recycler.getViewForPosition(position);
                if (view != null) {
                    RecyclerView.LayoutParams p= (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    recycler.recycleView(view);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

    }
}
