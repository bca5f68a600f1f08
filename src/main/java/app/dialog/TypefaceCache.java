package app.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

public final class TypefaceCache {
    public static TypefaceCache instance;
    public HashMap<String, Typeface> typefaceMap = new HashMap<>();

    /**
     * Loads a font from assets/fonts, caching each one by its file name.
     */
    public static Typeface loadTypeface(Context context, String fontName){

        // Null or empty names return null before the cache is even created.
        if(TextUtils.isEmpty(fontName)) {
            return null;
        }

        //instantiate
        if(instance ==null){
            instance = new TypefaceCache();
        }

        // get font
        Typeface typeface = instance.typefaceMap.get(fontName);
        // not cached yet
        if (typeface == null){
            // A failed load is logged, left uncached and returns null, so the next call tries
            // again. Example: "Bold.ttf" is read from "fonts/Bold.ttf".
            try {
                //load the font
                typeface = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/"+ fontName);
                //put to map
                instance.typefaceMap.put(fontName,typeface);
            } catch(Exception e){
                Log.e("TypefaceUtil", "Fonts must be stored under assets/fonts and full file name must be provided : "+fontName);
            }
        }
        return typeface;
    }





}
