/*
 * Two singleton variants, Animated and Instant, that select how DialogDismissHelper dismisses a
 * fragment.
 */
package extensions;

public abstract class DismissArgs {

  public static final class Animated extends DismissArgs {

    public static final Animated INSTANCE = new Animated();
  }

  public static final class Instant extends DismissArgs {

    public static final Instant INSTANCE = new Instant();
  }
}
