package base;

import android.app.Activity;

/**
 * The activity base of MainActivity and Config. Everything they call is a plain Activity's.
 */
public class ActivityHost extends Activity {
}
