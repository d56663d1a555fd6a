package androidx.databinding.library.baseAdapters;

/**
 * Ids of the bindable properties and layout variables. The application's compile gives every
 * module's BR the same full set of ids.
 */
public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int adapter = 2;

  public static final int callbacks = 3;

  public static final int emptyText = 4;

  public static final int listItemCallbacks = 5;

  public static final int listItemData = 6;

  public static final int listItemPosition = 7;

  public static final int listener = 8;

  public static final int viewModel = 9;
}
