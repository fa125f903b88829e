/*
 * On a dialog click, sets the static OneService.timbreType from four radio buttons and stores the
 * choice in TimbreType.txt in the app's files directory. The choice lives in OneService's shared
 * static field, and the file copy is rewritten whole on each click.
 */
package app.billing;

import android.content.DialogInterface;
import android.widget.RadioButton;

import com.pellevo.Config;
import com.pellevo.OneService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public final class TimbreTypeListener implements DialogInterface.OnClickListener {
   /**
    * The four buttons map in order to types 0 to 3.
    */
   public final RadioButton typeRadio0;
   public final RadioButton typeRadio1;
   public final RadioButton typeRadio2;
   public final RadioButton typeRadio3;
   public final Config config;

   public TimbreTypeListener(RadioButton typeRadio0, RadioButton typeRadio1, RadioButton typeRadio2, RadioButton typeRadio3, Config config) {
      this.typeRadio0 = typeRadio0;
      this.typeRadio1 = typeRadio1;
      this.typeRadio2 = typeRadio2;
      this.typeRadio3 = typeRadio3;
      this.config = config;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      try {
         // Buttons are tested in order and the first checked one wins; if none is checked,
         // timbreType keeps its previous value, which is then written to the file.
         if (this.typeRadio0.isChecked()) {
            OneService.timbreType = 0;
         } else if (this.typeRadio1.isChecked()) {
            OneService.timbreType = 1;
         } else if (this.typeRadio2.isChecked()) {
            OneService.timbreType = 2;
         } else if (this.typeRadio3.isChecked()) {
            OneService.timbreType = 3;
         }

         File file = new File(this.config.getApplicationContext().getFilesDir().getPath(), "TimbreType.txt");
         // Opening the file for overwrite happens after timbreType has changed; an IOException
         // here goes out through sneakyThrow.
         BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
         // With the third button checked, the file holds the single line TimbreType=2.
         String line = "TimbreType=" + OneService.timbreType + "\n";

         // Write errors are ignored, and the value set above stays in effect either way. close()
         // releases the handle even when its own flush fails again.
         try {
            writer.write(line);
            writer.flush();
            writer.close();
         } catch (Exception writeError) {
            try {
               writer.close();
            } catch (Exception closeError) {
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions unchanged without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The erased cast lets the throwable leave unchanged while callers write throw
      // sneakyThrow(...).
      throw (T) thrown;
   }
}
