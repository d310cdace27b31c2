/*
 * Writes a Bitmap as a JPEG into the DCIM folder under external storage, with a file name built
 * from the current time to the millisecond. It shows a custom toast on success. On an IO failure
 * it also asks for permissions through Permisos. It returns the saved file's path, or an empty
 * string on failure. The helpers for permission requests and toasts are created inside each
 * saveImage call, so the private result methods depend on that call having run first.
 */
package com.vallevan.delivery.mrdelivery.utilis;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StrictMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SaveImage {

    /**
     * These are assigned anew on every saveImage call. UnableToSave and AbleToSave dereference
     * them, so they would fail with NullPointerException if run before saveImage.
     */
    Permisos permisos;
    ToastMensaje toast;

    public String saveImage(Context myContext , Bitmap ImageToSave, int cant) {
        // The context must be an Activity. Any other Context type throws ClassCastException here,
        // before anything is written.
        Activity activity = (Activity) myContext;
        permisos  = new Permisos(activity);
        toast     = new ToastMensaje(activity);

        // The result is the external storage root followed by "/DCIM", so the image lands in the
        // shared camera folder rather than app-private storage.
        String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM;
        File dir = new File(file_path);
        // The result of mkdirs is ignored. If the folder cannot be created, the later file
        // creation throws IOException and takes the failure path.
        if (!dir.exists())
            dir.mkdirs();

        String ImageName = getCurrentDateAndTime();
        // The pattern "yyyy-MM-dd HH:mm:ss:SSS" becomes "yyyy_MM_dd HH_mm_ss_SSS", with colons and
        // dashes replaced. The space remains in the name.
        ImageName = ImageName.replace(":","_").replace("-","_");
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // An empty VmPolicy is installed for the whole process, replacing whatever StrictMode VM
        // checks were active before. It stays in effect after this method returns.
        StrictMode.setVmPolicy(builder.build());
        System.out.println(dir + File.separator + ImageName +".jpg" + "  jaksalmkxascasc");

        File file = new File(dir + File.separator + ImageName + ".jpg");
        try {
            // Its boolean result is ignored. If the name already exists, the stream below
            // overwrites that file.
            file.createNewFile();
            try (FileOutputStream fOut = new FileOutputStream(file)) {
                // cant is passed as the JPEG quality, which Bitmap.compress expects in the range 0
                // to 100. The try-with-resources block closes the stream even if compress or flush
                // throws.
                ImageToSave.compress(Bitmap.CompressFormat.JPEG,cant, fOut);
                fOut.flush();
            }
            // The second argument false extends read permission to all users, not only the owner.
            file.setReadable(true , false );
            AbleToSave();
            return dir + File.separator + ImageName + ".jpg";
        } catch (FileNotFoundException e) { System.out.println(e.toString() + "  saveimagenerror 1"); UnableToSave(); } catch (IOException e) {System.out.println(e.toString() + "  saveimagenerror 2"); UnableToSave(); }
        return "";
    }

    private String getCurrentDateAndTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String formattedDate = df.format(c.getTime());
        return formattedDate;
    }

    private void UnableToSave() {
        // On failure the code requests permissions before showing the message, because the usual
        // cause of a failure here is missing storage access.
        permisos.solicitarPermisos();
        toast.msj("¡No se ha podido guardar la imagen!");
    }

    private void AbleToSave() {
        toast.msj("Imagen guardada en la galería.");
    }
}
