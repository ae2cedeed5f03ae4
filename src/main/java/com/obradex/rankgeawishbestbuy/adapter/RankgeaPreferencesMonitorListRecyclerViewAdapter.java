/*
 * Shows the app's stored preferences as a scrolling list of text rows, each reading "key : value".
 * The constructor calls loadPreferences once. That method reads the default preferences and then
 * eight named preference files in a fixed order, and appends one string per entry to
 * preferenceslist. onCreateViewHolder inflates a monitor row and hands it to a
 * RankgeaPreferencesMonitorListViewHolder. onBindViewHolder then copies the string at the row's
 * position into that holder's text view. The list is filled only at construction, so the rows show
 * the values stored at that moment. animate sets a bounce animation on whichever row view it is
 * given.
 */
package com.obradex.rankgeawishbestbuy.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obradex.rankgeawishbestbuy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RankgeaPreferencesMonitorListRecyclerViewAdapter  extends RecyclerView.Adapter<RankgeaPreferencesMonitorListViewHolder> {
    private static final String TAG = "rankgea";
    Context mContext;
	Map<String, ?> prefs;

    /**
     * Row texts in display order, where adapter position n shows element n. Only loadPreferences
     * adds to it and nothing clears it, so a second call to loadPreferences would append every
     * entry again after the first set.
     */
    List<String> preferenceslist = new ArrayList<>();

    /**
     * All stores are read on the calling thread before the constructor returns, so getItemCount
     * already reports the full row count when the adapter is attached.
     */
    public RankgeaPreferencesMonitorListRecyclerViewAdapter(Context context) {

        mContext = context;

        loadPreferences();
    }

   /**
    * Inflates with attachToRoot false so the RecyclerView adds the row itself. The holder receives
    * the adapter's context, not the parent's.
    */
   @Override
    public RankgeaPreferencesMonitorListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       Log.d(TAG, " RankgeaPreferencesMonitorListViewHolder onCreateViewHolder");
	  View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rankgea_preference_monitor_item, parent, false);
	  return new RankgeaPreferencesMonitorListViewHolder(view, mContext);
	}

   /**
    * Binds purely by index. The position stays within 0..size-1 because getItemCount reports the
    * size of the same list.
    */
   @Override
    public void  onBindViewHolder(RankgeaPreferencesMonitorListViewHolder holder, int position) {
       Log.d(TAG, " RankgeaPreferencesMonitorListViewHolder onBindViewHolder");
	   holder.rankgea_preference_monitor_item_text.setText(preferenceslist.get(position));
   }

	/**
	 * Logs the size on every call, and the RecyclerView may call this often during layout.
	 */
	@Override
    public int getItemCount() {
       Log.d(TAG, "preferenceslist=" + preferenceslist.size());
		return preferenceslist.size();
   }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }




    /**
     * Loads R.anim.bounce_interpolator from the adapter's context and assigns it to the given
     * holder's itemView with setAnimation, not startAnimation.
     */
    public void animate(RecyclerView.ViewHolder viewHolder){
        final Animation animAnticipateOvershoot = AnimationUtils.loadAnimation(mContext, R.anim.bounce_interpolator);
        viewHolder.itemView.setAnimation(animAnticipateOvershoot);
    }









        /**
         * Reads nine preference stores in this order: the default store, then specs, usages,
         * ColeccionMarcas, Pasados, Producte, Id_clickado, Brand_clickado and Model_clickado. Each
         * entry becomes one row, so rows from one store stay together and appear after all rows of
         * the stores before it. Within a store, the order is whatever the returned map's key
         * iteration yields; this code does not sort it.
         */
        public void loadPreferences() {
            Log.d(TAG, " RankgeaPreferencesMonitorListViewHolder loadPreferences");
			// Reset to the empty string before each key, so a value that matches none of the type
			// checks cannot carry over the text of the previous entry.
			String preference = "";

            // default preferences
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            // getAll returns every entry of the default store as a key-to-value map, with values
            // already typed as stored.
            Map<String, ?> datos = prefs.getAll();

            Log.d(TAG, "prefs=" + datos.size());
            // Only numbers the log lines. It restarts at zero for each store that logs its rows.
            int contador=0;

            // Each of the six instanceof checks produces the same "key : value" text and covers
            // one type SharedPreferences can hold. For example, the String "USD" under
            // currency_code gives "currency_code : USD", Boolean true under flag gives "flag :
            // true", and a string set prints through its toString, such as "tags : [a, b]". A null
            // value or any other type matches no check and leaves the text empty.
            for(String key : datos.keySet()) {
                preference = "";
                Object value = datos.get(key);
                if (value instanceof Boolean) {
                    preference = key + " : " + value;
                }
                if (value instanceof Float) {
                    preference = key + " : " + value;
                }
                if (value instanceof Integer){
                    preference = key + " : " + value;
                }
                if (value instanceof Long){
                    preference = key + " : " + value;
                }
                if (value instanceof String){
                    preference = key + " : " + value;
                }
                if (value instanceof Set){
                    preference = key + " : " + value;
                }
                // Added whether or not a type check matched, so an unmatched entry still takes up
                // a row showing empty text.
                preferenceslist.add(preference);
                Log.d(TAG, "preference_" + contador + "=" +  preference);
                contador++;
            }




            // specs
            Map<String, ?> specsprefs =  mContext.getSharedPreferences("specs",    Context.MODE_PRIVATE).getAll();
            Log.d(TAG, "prefs=" + specsprefs.size());
            // Restarted so the log indices count entries within the specs store, not across
            // stores.
            contador=0;

            // Applies the default store's conversion to the private file named specs. If no file
            // by that name has been written, getAll returns an empty map and this store adds no
            // rows.
            for(String key : specsprefs.keySet()) {
                preference = "";
                Object value = specsprefs.get(key);
                if (value instanceof Boolean) {
                    preference = key + " : " + value;
                }
                if (value instanceof Float) {
                    preference = key + " : " + value;
                }
                if (value instanceof Integer){
                    preference = key + " : " + value;
                }
                if (value instanceof Long){
                    preference = key + " : " + value;
                }
                if (value instanceof String){
                    preference = key + " : " + value;
                }
                if (value instanceof Set){
                    preference = key + " : " + value;
                }
                preferenceslist.add(preference);
                Log.d(TAG, "preference_" + contador + "=" +  preference);
                contador++;
            }


            // usages
            Map<String, ?> usagesprefs =  mContext.getSharedPreferences("usages",    Context.MODE_PRIVATE).getAll();
            Log.d(TAG, "prefs=" + usagesprefs.size());
            contador=0;

            // The usages rows follow directly after the specs rows and are converted the same way.
            for(String key : usagesprefs.keySet()) {
                preference = "";
                Object value = usagesprefs.get(key);
                if (value instanceof Boolean) {
                    preference = key + " : " + value;
                }
                if (value instanceof Float) {
                    preference = key + " : " + value;
                }
                if (value instanceof Integer){
                    preference = key + " : " + value;
                }
                if (value instanceof Long){
                    preference = key + " : " + value;
                }
                if (value instanceof String){
                    preference = key + " : " + value;
                }
                if (value instanceof Set){
                    preference = key + " : " + value;
                }
                preferenceslist.add(preference);
                Log.d(TAG, "preference_" + contador + "=" +  preference);
                contador++;
            }



            // ColeccionMarcas
            Map<String, ?> ColeccionMarcasprefs =  mContext.getSharedPreferences("ColeccionMarcas",    Context.MODE_PRIVATE).getAll();
            Log.d(TAG, "prefs=" + ColeccionMarcasprefs.size());
            contador=0;

            // The ColeccionMarcas rows come next, converted and logged like the stores above.
            for(String key : ColeccionMarcasprefs.keySet()) {
                preference = "";
                Object value = ColeccionMarcasprefs.get(key);
                if (value instanceof Boolean) {
                    preference = key + " : " + value;
                }
                if (value instanceof Float) {
                    preference = key + " : " + value;
                }
                if (value instanceof Integer){
                    preference = key + " : " + value;
                }
                if (value instanceof Long){
                    preference = key + " : " + value;
                }
                if (value instanceof String){
                    preference = key + " : " + value;
                }
                if (value instanceof Set){
                    preference = key + " : " + value;
                }
                preferenceslist.add(preference);
                Log.d(TAG, "preference_" + contador + "=" +  preference);
                contador++;
            }
            // FIN ColeccionMarcas



            // Pasados
            Map<String, ?> Pasadosprefs =  mContext.getSharedPreferences("Pasados",    Context.MODE_PRIVATE).getAll();
            // From Pasados on, each store is read without logging its size or its rows, but rows
            // are built and appended exactly as before.
            for(String key : Pasadosprefs.keySet()) {
                preference = "";
                Object value = Pasadosprefs.get(key);
                if (value instanceof Boolean) {
                    preference = key + " : " + value;
                }
                if (value instanceof Float) {
                    preference = key + " : " + value;
                }
                if (value instanceof Integer){
                    preference = key + " : " + value;
                }
                if (value instanceof Long){
                    preference = key + " : " + value;
                }
                if (value instanceof String){
                    preference = key + " : " + value;
                }
                if (value instanceof Set){
                    preference = key + " : " + value;
                }
                preferenceslist.add(preference);
            }
            // FIN Pasados




            // Producte
            Map<String, ?> Productprefs =  mContext.getSharedPreferences("Producte",    Context.MODE_PRIVATE).getAll();
            // The Producte rows follow the Pasados rows.
            for(String key : Productprefs.keySet()) {
                preference = "";
                Object value = Productprefs.get(key);
                if (value instanceof Boolean) {
                    preference = key + " : " + value;
                }
                if (value instanceof Float) {
                    preference = key + " : " + value;
                }
                if (value instanceof Integer){
                    preference = key + " : " + value;
                }
                if (value instanceof Long){
                    preference = key + " : " + value;
                }
                if (value instanceof String){
                    preference = key + " : " + value;
                }
                if (value instanceof Set){
                    preference = key + " : " + value;
                }
                preferenceslist.add(preference);
            }
            // FIN Producte



            // Id_clickado
            Map<String, ?> Id_clickadoprefs =  mContext.getSharedPreferences("Id_clickado",    Context.MODE_PRIVATE).getAll();
            // Id_clickado, Brand_clickado and Model_clickado are read in that order as the last
            // three stores. Each empty store simply contributes no rows.
            for(String key : Id_clickadoprefs.keySet()) {
                preference = "";
                Object value = Id_clickadoprefs.get(key);
                if (value instanceof Boolean) {
                    preference = key + " : " + value;
                }
                if (value instanceof Float) {
                    preference = key + " : " + value;
                }
                if (value instanceof Integer){
                    preference = key + " : " + value;
                }
                if (value instanceof Long){
                    preference = key + " : " + value;
                }
                if (value instanceof String){
                    preference = key + " : " + value;
                }
                if (value instanceof Set){
                    preference = key + " : " + value;
                }
                preferenceslist.add(preference);
            }
            // FIN Id_clickado



            // Brand_clickado
            Map<String, ?> Brand_clickadoprefs =  mContext.getSharedPreferences("Brand_clickado",    Context.MODE_PRIVATE).getAll();
            for(String key : Brand_clickadoprefs.keySet()) {
                preference = "";
                Object value = Brand_clickadoprefs.get(key);
                if (value instanceof Boolean) {
                    preference = key + " : " + value;
                }
                if (value instanceof Float) {
                    preference = key + " : " + value;
                }
                if (value instanceof Integer){
                    preference = key + " : " + value;
                }
                if (value instanceof Long){
                    preference = key + " : " + value;
                }
                if (value instanceof String){
                    preference = key + " : " + value;
                }
                if (value instanceof Set){
                    preference = key + " : " + value;
                }
                preferenceslist.add(preference);
            }
            // FIN Brand_clickado



            // Model_clickado
            Map<String, ?> Model_clickadoprefs =  mContext.getSharedPreferences("Model_clickado",    Context.MODE_PRIVATE).getAll();
            // Model_clickado is the last store read, so its rows always end the list.
            for(String key : Model_clickadoprefs.keySet()) {
                preference = "";
                Object value = Model_clickadoprefs.get(key);
                if (value instanceof Boolean) {
                    preference = key + " : " + value;
                }
                if (value instanceof Float) {
                    preference = key + " : " + value;
                }
                if (value instanceof Integer){
                    preference = key + " : " + value;
                }
                if (value instanceof Long){
                    preference = key + " : " + value;
                }
                if (value instanceof String){
                    preference = key + " : " + value;
                }
                if (value instanceof Set){
                    preference = key + " : " + value;
                }
                preferenceslist.add(preference);
            }
            // FIN Model_clickado


        }

}
