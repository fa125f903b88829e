/*
 * Validates a block of tone settings typed into a dialog's text field and, when it passes, saves
 * it as a new numbered customer file and reloads the tone list. onClick first checks totals of
 * line breaks, commas and equals signs over the whole input, then checks sixteen rows in order:
 * four threshold rows with one number each, and twelve tone rows with four numbers each whose
 * first value must rise from row to row. Only when every row passes does it pick a file number
 * from Config's list of names and its selectedIndex, write the text, and call loadTones then
 * setupRecyclerView. Validation and write failures end in a failure toast, and a completed reload
 * ends in a success toast.
 */
package app.billing;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.pellevo.Config;
import com.pellevo.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.List;

import kotlin.text.StringsKt;

public final class CustomerInputListener implements DialogInterface.OnClickListener {
   /**
    * Source of the text being validated; it is read once per click.
    */
   public final EditText inputField;
   /**
    * Serves as the Toast context and supplies the list of tone file names, the mutable
    * selectedIndex counter, the files directory and the toast strings.
    */
   public final Config config;

   public CustomerInputListener(EditText inputField, Config config) {
      this.inputField = inputField;
      this.config = config;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // FileWriter throws the checked IOException, which onClick cannot declare, so anything
      // thrown here but a short row's IndexOutOfBoundsException is rethrown unchanged through
      // sneakyThrow.
      try {
         String input = this.inputField.getText().toString();
         // Kotlin's split with limit 0 keeps every part, including a trailing empty one, so the
         // list always has one more element than the input has line breaks: "a\nb\n" gives three
         // elements, the last one empty.
         List<String> lines = StringsKt.split(input, new String[]{"\n"}, false, 0);
         StringBuilder newlineFilter = new StringBuilder();

         // This loop and the next two only count characters; the three counts are compared as
         // totals over the whole input, not per row.
         for (int charIndex = 0; charIndex < input.length(); ++charIndex) {
            char current = input.charAt(charIndex);
            if (current == '\n') {
               newlineFilter.append(current);
            }
         }

         String newlines = newlineFilter.toString();
         StringBuilder commaFilter = new StringBuilder();

         for (int charIndex = 0; charIndex < input.length(); ++charIndex) {
            char current = input.charAt(charIndex);
            if (current == ',') {
               commaFilter.append(current);
            }
         }

         String commas = commaFilter.toString();
         StringBuilder equalsFilter = new StringBuilder();

         for (int charIndex = 0; charIndex < input.length(); ++charIndex) {
            char current = input.charAt(charIndex);
            if (current == '=') {
               equalsFilter.append(current);
            }
         }

         String equalSigns = equalsFilter.toString();
         boolean valid;
         // Sixteen rows with one "=" each give 16, and twelve tone rows with four values separated
         // by three commas each give 36. At least 15 line breaks means at least 16 elements in
         // lines, so rows 0 through 15 can be indexed below; an input ending in a line break has
         // 16 and also passes.
         if (newlines.length() >= 15 && commas.length() == 36 && equalSigns.length() == 16) {
            // Row 4 stores its first value here without comparing, so this starting value is
            // compared against only when row 4 fails.
            float lastTone = -9999.0F;
            List toneValues;
            valid = true;

            // Every failing line clears the flag, but all lines are still checked.
            for (int lineIndex = 0; lineIndex < lines.size(); ++lineIndex) {
               // A case that ends in break falls through to the valid = false statement after the
               // switch, while continue skips it and moves to the next row. The printed code names
               // the row and the reason: -3 when the key text is missing, -1 when a value does not
               // parse, -2 when a tone is out of order.
               switch (lineIndex) {
                  case 0:
                     // contains matches the key anywhere in the row, not only at its start, and is
                     // case-sensitive.
                     if (!lines.get(0).contains("ClimbToneOnThreshold")) {
                        System.out.println("&& 0-3");
                        break;
                     }

                     // The part after "=" must parse as a number (toFloatOrNull), or the row fails
                     // with code 1.
                     if (StringsKt.toFloatOrNull(StringsKt.split(lines.get(0), new String[]{"="}, false, 0).get(1)) != null) {
                        continue;
                     }

                     System.out.println("&& 0-1");
                     break;
                  case 1:
                     // Rows 1 to 3 repeat the row 0 check with their own key text; a row with no
                     // "=" makes get(1) throw IndexOutOfBoundsException, which ends in the
                     // short-row catch.
                     if (!lines.get(1).contains("ClimbToneOffThreshold")) {
                        System.out.println("&& 1-3");
                        break;
                     }

                     if (StringsKt.toFloatOrNull(StringsKt.split(lines.get(1), new String[]{"="}, false, 0).get(1)) != null) {
                        continue;
                     }

                     System.out.println("&& 1-1");
                     break;
                  case 2:
                     if (!lines.get(2).contains("SinkToneOnThreshold")) {
                        System.out.println("&& 2-3");
                        break;
                     }

                     if (StringsKt.toFloatOrNull(StringsKt.split(lines.get(2), new String[]{"="}, false, 0).get(1)) != null) {
                        continue;
                     }

                     System.out.println("&& 2-1");
                     break;
                  case 3:
                     if (!lines.get(3).contains("SinkToneOffThreshold")) {
                        System.out.println("&& 3-3");
                        break;
                     }

                     if (StringsKt.toFloatOrNull(StringsKt.split(lines.get(3), new String[]{"="}, false, 0).get(1)) != null) {
                        continue;
                     }

                     System.out.println("&& 3-1");
                     break;
                  case 4:
                     // A tone row only needs to contain the lowercase text "tone" somewhere.
                     if (!lines.get(4).contains("tone")) {
                        System.out.println("&& 4-3");
                        break;
                     }

                     // Four values are read from each tone row, and all must give non-null from
                     // toFloatOrNull. Only the first takes part in the ordering rule.
                     toneValues = StringsKt.split(StringsKt.split(lines.get(4), new String[]{"="}, false, 0).get(1), new String[]{","}, false, 0);
                     // Values after the fourth, such as an empty part left by a trailing comma,
                     // are not checked.
                     if (StringsKt.toFloatOrNull((String)toneValues.get(0)) == null || StringsKt.toFloatOrNull((String)toneValues.get(1)) == null || StringsKt.toFloatOrNull((String)toneValues.get(2)) == null || StringsKt.toFloatOrNull((String)toneValues.get(3)) == null) {
                        System.out.println("&& 4-1");
                        break;
                     }

                     // Row 4 sets the baseline for the ordering rule without being compared
                     // itself.
                     lastTone = Float.parseFloat((String)toneValues.get(0));
                     continue;
                  case 5:
                     // Rows 5 to 14 each repeat the row 4 checks and then require a first value
                     // strictly greater than lastTone.
                     if (!lines.get(5).contains("tone")) {
                        System.out.println("&& 5-3");
                        break;
                     }

                     toneValues = StringsKt.split(StringsKt.split(lines.get(5), new String[]{"="}, false, 0).get(1), new String[]{","}, false, 0);
                     if (StringsKt.toFloatOrNull((String)toneValues.get(0)) != null && StringsKt.toFloatOrNull((String)toneValues.get(1)) != null && StringsKt.toFloatOrNull((String)toneValues.get(2)) != null && StringsKt.toFloatOrNull((String)toneValues.get(3)) != null) {
                        // Equal counts as out of order: with row 4 at 100, a row 5 first value of
                        // 100 fails with 5-2.
                        if (Float.parseFloat((String)toneValues.get(0)) <= lastTone) {
                           System.out.println("&& 5-2");
                           break;
                        }

                        // The baseline moves only when a row passes, so after first values 100,
                        // 50, 150 row 5 fails but row 6 is still compared with 100 and passes.
                        lastTone = Float.parseFloat((String)toneValues.get(0));
                        continue;
                     }

                     System.out.println("&& 5-1");
                     break;
                  case 6:
                     if (!lines.get(6).contains("tone")) {
                        System.out.println("&& 6-3");
                        break;
                     }

                     toneValues = StringsKt.split(StringsKt.split(lines.get(6), new String[]{"="}, false, 0).get(1), new String[]{","}, false, 0);
                     if (StringsKt.toFloatOrNull((String)toneValues.get(0)) != null && StringsKt.toFloatOrNull((String)toneValues.get(1)) != null && StringsKt.toFloatOrNull((String)toneValues.get(2)) != null && StringsKt.toFloatOrNull((String)toneValues.get(3)) != null) {
                        if (Float.parseFloat((String)toneValues.get(0)) <= lastTone) {
                           System.out.println("&& 6-2");
                           break;
                        }

                        lastTone = Float.parseFloat((String)toneValues.get(0));
                        continue;
                     }

                     System.out.println("&& 6-1");
                     break;
                  case 7:
                     if (!lines.get(7).contains("tone")) {
                        System.out.println("&& 7-3");
                        break;
                     }

                     toneValues = StringsKt.split(StringsKt.split(lines.get(7), new String[]{"="}, false, 0).get(1), new String[]{","}, false, 0);
                     if (StringsKt.toFloatOrNull((String)toneValues.get(0)) != null && StringsKt.toFloatOrNull((String)toneValues.get(1)) != null && StringsKt.toFloatOrNull((String)toneValues.get(2)) != null && StringsKt.toFloatOrNull((String)toneValues.get(3)) != null) {
                        if (Float.parseFloat((String)toneValues.get(0)) <= lastTone) {
                           System.out.println("&& 7-2");
                           break;
                        }

                        lastTone = Float.parseFloat((String)toneValues.get(0));
                        continue;
                     }

                     System.out.println("&& 7-1");
                     break;
                  case 8:
                     if (!lines.get(8).contains("tone")) {
                        System.out.println("&& 8-3");
                        break;
                     }

                     toneValues = StringsKt.split(StringsKt.split(lines.get(8), new String[]{"="}, false, 0).get(1), new String[]{","}, false, 0);
                     if (StringsKt.toFloatOrNull((String)toneValues.get(0)) != null && StringsKt.toFloatOrNull((String)toneValues.get(1)) != null && StringsKt.toFloatOrNull((String)toneValues.get(2)) != null && StringsKt.toFloatOrNull((String)toneValues.get(3)) != null) {
                        if (Float.parseFloat((String)toneValues.get(0)) <= lastTone) {
                           System.out.println("&& 8-2");
                           break;
                        }

                        lastTone = Float.parseFloat((String)toneValues.get(0));
                        continue;
                     }

                     System.out.println("&& 8-1");
                     break;
                  case 9:
                     if (!lines.get(9).contains("tone")) {
                        System.out.println("&& 9-3");
                        break;
                     }

                     toneValues = StringsKt.split(StringsKt.split(lines.get(9), new String[]{"="}, false, 0).get(1), new String[]{","}, false, 0);
                     if (StringsKt.toFloatOrNull((String)toneValues.get(0)) != null && StringsKt.toFloatOrNull((String)toneValues.get(1)) != null && StringsKt.toFloatOrNull((String)toneValues.get(2)) != null && StringsKt.toFloatOrNull((String)toneValues.get(3)) != null) {
                        if (Float.parseFloat((String)toneValues.get(0)) <= lastTone) {
                           System.out.println("&& 9-2");
                           break;
                        }

                        lastTone = Float.parseFloat((String)toneValues.get(0));
                        continue;
                     }

                     System.out.println("&& 9-1");
                     break;
                  case 10:
                     if (!lines.get(10).contains("tone")) {
                        System.out.println("&& 10-3");
                        break;
                     }

                     toneValues = StringsKt.split(StringsKt.split(lines.get(10), new String[]{"="}, false, 0).get(1), new String[]{","}, false, 0);
                     if (StringsKt.toFloatOrNull((String)toneValues.get(0)) != null && StringsKt.toFloatOrNull((String)toneValues.get(1)) != null && StringsKt.toFloatOrNull((String)toneValues.get(2)) != null && StringsKt.toFloatOrNull((String)toneValues.get(3)) != null) {
                        if (Float.parseFloat((String)toneValues.get(0)) <= lastTone) {
                           System.out.println("&& 10-2");
                           break;
                        }

                        lastTone = Float.parseFloat((String)toneValues.get(0));
                        continue;
                     }

                     System.out.println("&& 10-1");
                     break;
                  case 11:
                     if (!lines.get(11).contains("tone")) {
                        System.out.println("&& 11-3");
                        break;
                     }

                     toneValues = StringsKt.split(StringsKt.split(lines.get(11), new String[]{"="}, false, 0).get(1), new String[]{","}, false, 0);
                     if (StringsKt.toFloatOrNull((String)toneValues.get(0)) != null && StringsKt.toFloatOrNull((String)toneValues.get(1)) != null && StringsKt.toFloatOrNull((String)toneValues.get(2)) != null && StringsKt.toFloatOrNull((String)toneValues.get(3)) != null) {
                        if (Float.parseFloat((String)toneValues.get(0)) <= lastTone) {
                           System.out.println("&& 11-2");
                           break;
                        }

                        lastTone = Float.parseFloat((String)toneValues.get(0));
                        continue;
                     }

                     System.out.println("&& 11-1");
                     break;
                  case 12:
                     if (!lines.get(12).contains("tone")) {
                        System.out.println("&& 12-3");
                        break;
                     }

                     toneValues = StringsKt.split(StringsKt.split(lines.get(12), new String[]{"="}, false, 0).get(1), new String[]{","}, false, 0);
                     if (StringsKt.toFloatOrNull((String)toneValues.get(0)) != null && StringsKt.toFloatOrNull((String)toneValues.get(1)) != null && StringsKt.toFloatOrNull((String)toneValues.get(2)) != null && StringsKt.toFloatOrNull((String)toneValues.get(3)) != null) {
                        if (Float.parseFloat((String)toneValues.get(0)) <= lastTone) {
                           System.out.println("&& 12-2");
                           break;
                        }

                        lastTone = Float.parseFloat((String)toneValues.get(0));
                        continue;
                     }

                     System.out.println("&& 12-1");
                     break;
                  case 13:
                     if (!lines.get(13).contains("tone")) {
                        System.out.println("&& 13-3");
                        break;
                     }

                     toneValues = StringsKt.split(StringsKt.split(lines.get(13), new String[]{"="}, false, 0).get(1), new String[]{","}, false, 0);
                     if (StringsKt.toFloatOrNull((String)toneValues.get(0)) != null && StringsKt.toFloatOrNull((String)toneValues.get(1)) != null && StringsKt.toFloatOrNull((String)toneValues.get(2)) != null && StringsKt.toFloatOrNull((String)toneValues.get(3)) != null) {
                        if (Float.parseFloat((String)toneValues.get(0)) <= lastTone) {
                           System.out.println("&& 13-2");
                           break;
                        }

                        lastTone = Float.parseFloat((String)toneValues.get(0));
                        continue;
                     }

                     System.out.println("&& 13-1");
                     break;
                  case 14:
                     if (!lines.get(14).contains("tone")) {
                        System.out.println("&& 14-3");
                        break;
                     }

                     toneValues = StringsKt.split(StringsKt.split(lines.get(14), new String[]{"="}, false, 0).get(1), new String[]{","}, false, 0);
                     if (StringsKt.toFloatOrNull((String)toneValues.get(0)) != null && StringsKt.toFloatOrNull((String)toneValues.get(1)) != null && StringsKt.toFloatOrNull((String)toneValues.get(2)) != null && StringsKt.toFloatOrNull((String)toneValues.get(3)) != null) {
                        if (Float.parseFloat((String)toneValues.get(0)) <= lastTone) {
                           System.out.println("&& 14-2");
                           break;
                        }

                        lastTone = Float.parseFloat((String)toneValues.get(0));
                        continue;
                     }

                     System.out.println("&& 14-1");
                     break;
                  case 15:
                     if (!lines.get(15).contains("tone")) {
                        System.out.println("&& 15-3");
                        break;
                     }

                     toneValues = StringsKt.split(StringsKt.split(lines.get(15), new String[]{"="}, false, 0).get(1), new String[]{","}, false, 0);
                     if (StringsKt.toFloatOrNull((String)toneValues.get(0)) != null && StringsKt.toFloatOrNull((String)toneValues.get(1)) != null && StringsKt.toFloatOrNull((String)toneValues.get(2)) != null && StringsKt.toFloatOrNull((String)toneValues.get(3)) != null) {
                        if (Float.parseFloat((String)toneValues.get(0)) <= lastTone) {
                           System.out.println("&& 15-2");
                           break;
                        }

                        // Row 15 is the last row checked, so its value is not stored as a new
                        // baseline.
                        continue;
                     }

                     System.out.println("&& 15-1");
                     break;
                  default:
                     // Rows after the sixteenth are not checked and leave the flag as it is.
                     continue;
               }

               // Reached only through a break from a failing case.
               valid = false;
            }
         } else {
            // When a total is off, no row is checked at all, which also keeps rows 0 to 15 from
            // being indexed in a list too short to hold them.
            valid = false;
            System.out.println("&& <15, !=36, !=16");
         }

         if (valid) {
            Config config = this.config;
            int fileCount = config.toneFileNames.size();

            // The new file number is one past the higher of selectedIndex and the highest existing
            // customer file: with no "customer_" names in the list and selectedIndex 3, the file
            // becomes customer_4.txt.
            for (int fileIndex = 0; fileIndex < fileCount; ++fileIndex) {
               if (config.toneFileNames.get(fileIndex).contains("customer_")) {
                  // The number is read from the tenth character on, past the nine characters of
                  // "customer_", so a matching name is expected to start with that prefix.
                  String fileNumber = config.toneFileNames.get(fileIndex).substring(9);
                  int number = Integer.parseInt(fileNumber);
                  // selectedIndex serves as the running maximum, so its value on entry sets a
                  // floor for the new number.
                  if (number > config.selectedIndex) {
                     config.selectedIndex = number;
                  }
               }
            }
            // After the increment selectedIndex holds the new file's number, and it keeps that
            // value even if the write or reload below fails.
            ++config.selectedIndex;

            // The file goes in the app's internal files directory, named after the new number.
            File file = new File(config.getApplicationContext().getFilesDir().getPath(), "customer_" + config.selectedIndex + ".txt");
            // Passing false overwrites any existing file of that name instead of appending; an
            // IOException from opening it is rethrown through sneakyThrow, with no toast.
            BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));

            try {
               // The input is saved exactly as typed, including any rows past the sixteenth.
               writer.write(input);
               writer.flush();
               writer.close();
            } catch (Exception writeError) {
               // A failed write removes the partial file, closing the handle before the delete,
               // and fails the input with the failure toast. close() releases the handle even when
               // its own flush fails again.
               try {
                  writer.flush();
               } catch (Exception flushError) {
               }
               try {
                  writer.close();
               } catch (Exception closeError) {
               }
               file.delete();
               Toast.makeText(config, config.getResources().getText(R.string.inputfail), Toast.LENGTH_LONG).show();
               return;
            }

            try {
               // If loading or list setup throws, the new file is removed again and the failure
               // toast is shown.
               config.loadTones();
               // The success toast is shown only after both loadTones and setupRecyclerView
               // return.
               config.setupRecyclerView();
               Toast.makeText(config, config.getResources().getText(R.string.inputsuccess), Toast.LENGTH_LONG).show();
            } catch (Exception loadError) {
               if (file.exists()) {
                  file.delete();
               }

               Toast.makeText(config, config.getResources().getText(R.string.inputfail), Toast.LENGTH_LONG).show();
            }
         } else {
            // Failed validation shows the failure toast without touching selectedIndex or any
            // file.
            Toast.makeText(this.config, this.config.getResources().getText(R.string.inputfail), Toast.LENGTH_LONG).show();
         }
      } catch (IndexOutOfBoundsException shortRow) {
         // A row missing its "=" or one of its four values, though the totals matched, fails the
         // input like any other row check: nothing is written and the failure toast shows.
         Toast.makeText(this.config, this.config.getResources().getText(R.string.inputfail), Toast.LENGTH_LONG).show();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions unchanged without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so the throwable leaves as is; the RuntimeException
      // return type lets callers write throw sneakyThrow(...) so the compiler treats the call as
      // ending the method.
      throw (T) thrown;
   }
}
