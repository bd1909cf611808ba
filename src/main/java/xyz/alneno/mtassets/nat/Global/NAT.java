/*
 * Loads, saves and derives process-wide app state that lives in the static fields of VARS.
 * InitializeJavaLib is the entry point. It first calls LoadGlobalVariables, which opens the
 * private SharedPreferences file "dadosDoNAT" and copies the stored notification texts, the date
 * flag and the restart message into VARS. It then records the package name and app icon.
 * SaveGlobalVariables writes the same fields back under the same keys, so it relies on
 * LoadGlobalVariables having set VARS.AppData.sharedPreferences first. GetBitmapOfDrawable and
 * GetManifestMetaValue are standalone helpers for icons and manifest meta-data.
 */
package xyz.alneno.mtassets.nat.Global;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.StrictMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Holder of static methods only; every value they read or write is kept in VARS, not in this
 * class.
 */
public class NAT {
    /*Carrega as variaveis globais e os dados do aplicativo (pacote e ícone) */
    public static void InitializeJavaLib(Context context){
        //Carregando as variaveis globais salvas na memória
        LoadGlobalVariables(context);
        //Desativando o Death On File URI Exposure
        try {
            // The StrictMode method is looked up by name at runtime and invoked with a null
            // receiver, as a static method. Where the platform has no such public method,
            // getMethod throws NoSuchMethodException, the stack trace is printed and
            // initialization goes on to the package name and icon.
            Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
            m.invoke(null);
        }catch (NoSuchMethodException e) {e.printStackTrace();} catch (IllegalAccessException e) {e.printStackTrace();} catch (InvocationTargetException e) {e.printStackTrace();}
        //Setando o nome do pacote do aplicativo
        VARS.AppData.appPackageName = context.getPackageName();
        //Obtendo o ícone do aplicativo
        try {VARS.AppData.appIconDrawable = context.getPackageManager().getApplicationIcon(VARS.AppData.appPackageName);} catch (PackageManager.NameNotFoundException e) {e.printStackTrace();}
        //Convertendo ícone do aplicativo para Bitmap
        VARS.AppData.appIconBitmap = GetBitmapOfDrawable(VARS.AppData.appIconDrawable);
    }

    /**
     * Must run before SaveGlobalVariables, because this is what sets
     * VARS.AppData.sharedPreferences. Any key missing from the file falls back to "" or false, so
     * on a first run the fields end up with the same values VARS starts them with. Calling it
     * again overwrites any unsaved changes in VARS with what was last stored.
     */
    public static void LoadGlobalVariables(Context ctx){
        //Carregar os dados necessarios do SharedPreferences (Banco de dados) na memória
        VARS.AppData.sharedPreferences = ctx.getSharedPreferences("dadosDoNAT", ctx.MODE_PRIVATE);

        //Section: Notifications
        VARS.Notifications.titleOfInactivityNotification = VARS.AppData.sharedPreferences.getString("titleOfInactivityNotification","");
        VARS.Notifications.textOfInactivityNotification = VARS.AppData.sharedPreferences.getString("textOfInactivityNotification","");
        // Kept in the same file as the notification texts although it belongs to TimeMonitor. It
        // is a boolean key, and getBoolean would throw ClassCastException if the stored value
        // under this key were ever written as another type.
        VARS.TimeMonitor.dateHasChangedAfterLastCheck = VARS.AppData.sharedPreferences.getBoolean("dateHasChangedAfterLastCheck",false);
        VARS.AppData.messageForRestart = VARS.AppData.sharedPreferences.getString("messageForRestart","");

        // Twenty channels, numbered 1 to 20, are each read as a title/text pair whose key equals
        // the field name; for example, channel 3 uses the keys titleOfChannel_3 and
        // textOfChannel_3.
        VARS.Notifications.titleOfChannel_1 = VARS.AppData.sharedPreferences.getString("titleOfChannel_1","");
        VARS.Notifications.textOfChannel_1 = VARS.AppData.sharedPreferences.getString("textOfChannel_1","");

        VARS.Notifications.titleOfChannel_2 = VARS.AppData.sharedPreferences.getString("titleOfChannel_2","");
        VARS.Notifications.textOfChannel_2 = VARS.AppData.sharedPreferences.getString("textOfChannel_2","");

        VARS.Notifications.titleOfChannel_3 = VARS.AppData.sharedPreferences.getString("titleOfChannel_3","");
        VARS.Notifications.textOfChannel_3 = VARS.AppData.sharedPreferences.getString("textOfChannel_3","");

        VARS.Notifications.titleOfChannel_4 = VARS.AppData.sharedPreferences.getString("titleOfChannel_4","");
        VARS.Notifications.textOfChannel_4 = VARS.AppData.sharedPreferences.getString("textOfChannel_4","");

        VARS.Notifications.titleOfChannel_5 = VARS.AppData.sharedPreferences.getString("titleOfChannel_5","");
        VARS.Notifications.textOfChannel_5 = VARS.AppData.sharedPreferences.getString("textOfChannel_5","");

        VARS.Notifications.titleOfChannel_6 = VARS.AppData.sharedPreferences.getString("titleOfChannel_6","");
        VARS.Notifications.textOfChannel_6 = VARS.AppData.sharedPreferences.getString("textOfChannel_6","");

        VARS.Notifications.titleOfChannel_7 = VARS.AppData.sharedPreferences.getString("titleOfChannel_7","");
        VARS.Notifications.textOfChannel_7 = VARS.AppData.sharedPreferences.getString("textOfChannel_7","");

        VARS.Notifications.titleOfChannel_8 = VARS.AppData.sharedPreferences.getString("titleOfChannel_8","");
        VARS.Notifications.textOfChannel_8 = VARS.AppData.sharedPreferences.getString("textOfChannel_8","");

        VARS.Notifications.titleOfChannel_9 = VARS.AppData.sharedPreferences.getString("titleOfChannel_9","");
        VARS.Notifications.textOfChannel_9 = VARS.AppData.sharedPreferences.getString("textOfChannel_9","");

        VARS.Notifications.titleOfChannel_10 = VARS.AppData.sharedPreferences.getString("titleOfChannel_10","");
        VARS.Notifications.textOfChannel_10 = VARS.AppData.sharedPreferences.getString("textOfChannel_10","");

        VARS.Notifications.titleOfChannel_11 = VARS.AppData.sharedPreferences.getString("titleOfChannel_11","");
        VARS.Notifications.textOfChannel_11 = VARS.AppData.sharedPreferences.getString("textOfChannel_11","");

        VARS.Notifications.titleOfChannel_12 = VARS.AppData.sharedPreferences.getString("titleOfChannel_12","");
        VARS.Notifications.textOfChannel_12 = VARS.AppData.sharedPreferences.getString("textOfChannel_12","");

        VARS.Notifications.titleOfChannel_13 = VARS.AppData.sharedPreferences.getString("titleOfChannel_13","");
        VARS.Notifications.textOfChannel_13 = VARS.AppData.sharedPreferences.getString("textOfChannel_13","");

        VARS.Notifications.titleOfChannel_14 = VARS.AppData.sharedPreferences.getString("titleOfChannel_14","");
        VARS.Notifications.textOfChannel_14 = VARS.AppData.sharedPreferences.getString("textOfChannel_14","");

        VARS.Notifications.titleOfChannel_15 = VARS.AppData.sharedPreferences.getString("titleOfChannel_15","");
        VARS.Notifications.textOfChannel_15 = VARS.AppData.sharedPreferences.getString("textOfChannel_15","");

        VARS.Notifications.titleOfChannel_16 = VARS.AppData.sharedPreferences.getString("titleOfChannel_16","");
        VARS.Notifications.textOfChannel_16 = VARS.AppData.sharedPreferences.getString("textOfChannel_16","");

        VARS.Notifications.titleOfChannel_17 = VARS.AppData.sharedPreferences.getString("titleOfChannel_17","");
        VARS.Notifications.textOfChannel_17 = VARS.AppData.sharedPreferences.getString("textOfChannel_17","");

        VARS.Notifications.titleOfChannel_18 = VARS.AppData.sharedPreferences.getString("titleOfChannel_18","");
        VARS.Notifications.textOfChannel_18 = VARS.AppData.sharedPreferences.getString("textOfChannel_18","");

        VARS.Notifications.titleOfChannel_19 = VARS.AppData.sharedPreferences.getString("titleOfChannel_19","");
        VARS.Notifications.textOfChannel_19 = VARS.AppData.sharedPreferences.getString("textOfChannel_19","");

        VARS.Notifications.titleOfChannel_20 = VARS.AppData.sharedPreferences.getString("titleOfChannel_20","");
        VARS.Notifications.textOfChannel_20 = VARS.AppData.sharedPreferences.getString("textOfChannel_20","");
    }

    /**
     * Queues every put on one Editor and applies them together at the end. It throws
     * NullPointerException if LoadGlobalVariables has not yet set VARS.AppData.sharedPreferences.
     */
    public static void SaveGlobalVariables(){
        //Escrever as variaveis globais necessarias de volta ao Banco de dados (SharedPreferences)
        SharedPreferences.Editor editor = VARS.AppData.sharedPreferences.edit();
        //Section: Notifications
        editor.putString("titleOfInactivityNotification",VARS.Notifications.titleOfInactivityNotification);
        editor.putString("textOfInactivityNotification",VARS.Notifications.textOfInactivityNotification);
        // Written with putBoolean to match the getBoolean read in LoadGlobalVariables; the type
        // must agree on both sides.
        editor.putBoolean("dateHasChangedAfterLastCheck",VARS.TimeMonitor.dateHasChangedAfterLastCheck);
        editor.putString("messageForRestart",VARS.AppData.messageForRestart);

        // Each key here mirrors the one read in LoadGlobalVariables. A mismatch on either side
        // makes that value revert to its default on the next load without any error.
        editor.putString("titleOfChannel_1",VARS.Notifications.titleOfChannel_1);
        editor.putString("textOfChannel_1",VARS.Notifications.textOfChannel_1);

        editor.putString("titleOfChannel_2",VARS.Notifications.titleOfChannel_2);
        editor.putString("textOfChannel_2",VARS.Notifications.textOfChannel_2);

        editor.putString("titleOfChannel_3",VARS.Notifications.titleOfChannel_3);
        editor.putString("textOfChannel_3",VARS.Notifications.textOfChannel_3);

        editor.putString("titleOfChannel_4",VARS.Notifications.titleOfChannel_4);
        editor.putString("textOfChannel_4",VARS.Notifications.textOfChannel_4);

        editor.putString("titleOfChannel_5",VARS.Notifications.titleOfChannel_5);
        editor.putString("textOfChannel_5",VARS.Notifications.textOfChannel_5);

        editor.putString("titleOfChannel_6",VARS.Notifications.titleOfChannel_6);
        editor.putString("textOfChannel_6",VARS.Notifications.textOfChannel_6);

        editor.putString("titleOfChannel_7",VARS.Notifications.titleOfChannel_7);
        editor.putString("textOfChannel_7",VARS.Notifications.textOfChannel_7);

        editor.putString("titleOfChannel_8",VARS.Notifications.titleOfChannel_8);
        editor.putString("textOfChannel_8",VARS.Notifications.textOfChannel_8);

        editor.putString("titleOfChannel_9",VARS.Notifications.titleOfChannel_9);
        editor.putString("textOfChannel_9",VARS.Notifications.textOfChannel_9);

        editor.putString("titleOfChannel_10",VARS.Notifications.titleOfChannel_10);
        editor.putString("textOfChannel_10",VARS.Notifications.textOfChannel_10);

        editor.putString("titleOfChannel_11",VARS.Notifications.titleOfChannel_11);
        editor.putString("textOfChannel_11",VARS.Notifications.textOfChannel_11);

        editor.putString("titleOfChannel_12",VARS.Notifications.titleOfChannel_12);
        editor.putString("textOfChannel_12",VARS.Notifications.textOfChannel_12);

        editor.putString("titleOfChannel_13",VARS.Notifications.titleOfChannel_13);
        editor.putString("textOfChannel_13",VARS.Notifications.textOfChannel_13);

        editor.putString("titleOfChannel_14",VARS.Notifications.titleOfChannel_14);
        editor.putString("textOfChannel_14",VARS.Notifications.textOfChannel_14);

        editor.putString("titleOfChannel_15",VARS.Notifications.titleOfChannel_15);
        editor.putString("textOfChannel_15",VARS.Notifications.textOfChannel_15);

        editor.putString("titleOfChannel_16",VARS.Notifications.titleOfChannel_16);
        editor.putString("textOfChannel_16",VARS.Notifications.textOfChannel_16);

        editor.putString("titleOfChannel_17",VARS.Notifications.titleOfChannel_17);
        editor.putString("textOfChannel_17",VARS.Notifications.textOfChannel_17);

        editor.putString("titleOfChannel_18",VARS.Notifications.titleOfChannel_18);
        editor.putString("textOfChannel_18",VARS.Notifications.textOfChannel_18);

        editor.putString("titleOfChannel_19",VARS.Notifications.titleOfChannel_19);
        editor.putString("textOfChannel_19",VARS.Notifications.textOfChannel_19);

        editor.putString("titleOfChannel_20",VARS.Notifications.titleOfChannel_20);
        editor.putString("textOfChannel_20",VARS.Notifications.textOfChannel_20);

        // apply updates the in-memory preferences at once and writes to disk in the background,
        // reporting no success or failure to the caller.
        editor.apply();
    }

    /**
     * Returns the bitmap a BitmapDrawable already wraps, as the same object rather than a copy.
     * Otherwise it renders the drawable into a new ARGB_8888 bitmap of the drawable's intrinsic
     * size.
     */
    public static Bitmap GetBitmapOfDrawable(Drawable drawable){
        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // A BitmapDrawable holding no bitmap returns null here, so it falls through to the
            // drawing path below.
            if (bitmapDrawable.getBitmap() != null) {return bitmapDrawable.getBitmap();}
        }

        // Drawables with no intrinsic size report a width or height of 0 or less, which
        // createBitmap rejects, so they get a 1x1 bitmap instead; a 48x48 icon gives a 48x48
        // bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);} else {bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);}

        //Desenhando o drawable no bitmap criado
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the canvas size so that the drawable fills the whole bitmap. This
        // changes the drawable's own bounds, which stay set after the method returns.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Reads a meta-data entry from the app's manifest and returns it as a string. A Boolean
     * becomes "true" or "false" and a String is returned as is. Any other value type, a missing
     * key or a failed lookup returns "".
     */
    public static String GetManifestMetaValue(Context context, String key) {
        String finalValue = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data. The get on the next line
            // then throws NullPointerException, which the catch turns into "".
            Bundle bundle = ai.metaData;
            Object valueObj = bundle.get(key);
            // For example, a Boolean true yields "true". An Integer value skips this branch and
            // then fails the String check below.
            if (valueObj instanceof Boolean){
                Boolean vl = (Boolean) valueObj;
                finalValue = "false"; //Valor Padrão em strings é false
                if (vl){finalValue = "true";}
            }else {
                // Also covers a missing key: get returns null, and null is never an instance of
                // String.
                if (!(valueObj instanceof String)) {return "";}
                finalValue = valueObj.toString();
            }
        } catch (PackageManager.NameNotFoundException | NullPointerException ignored) {
            return "";
        }
        return finalValue;
    }
}
