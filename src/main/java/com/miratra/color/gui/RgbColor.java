/*
 * Immutable color packed into one int as 0xRRGGBB. It converts to and from SWT Color and RGB,
 * blends linearly between two colors, scales brightness, and is read from and written to the
 * config store as that packed int.
 */
package com.miratra.color.gui;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.RGB;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import norterex.NumberUtil;
import norterex.RoundingUtil;
import norterex.ConfigException;
import norterex.ConfigReader;
import norterex.ConfigWriter;

public final class RgbColor {

  public static final RgbColor black = new RgbColor( 0, 0, 0 );
  public static final RgbColor navy = new RgbColor( 0, 0, 128 );
  public static final RgbColor blue = new RgbColor( 0, 0, 255 );
  public static final RgbColor gray = new RgbColor( 128, 128, 128 );
  public static final RgbColor darkGray = new RgbColor( 92, 92, 92 );
  public static final RgbColor silver = new RgbColor( 192, 192, 192 );
  public static final RgbColor lightGray = new RgbColor( 224, 224, 224 );
  public static final RgbColor green = new RgbColor( 0, 128, 0 );
  public static final RgbColor lightOrange = new RgbColor( 248, 169, 99 );
  public static final RgbColor paleYellow = new RgbColor( 254, 220, 159 );
  public static final RgbColor orange = new RgbColor( 227, 119, 23 );
  public static final RgbColor olive = new RgbColor( 128, 128, 0 );

  public static RgbColor blend( Color start, Color end, double k ) {
    return interpolate(
      start.getRed(),
      start.getGreen(),
      start.getBlue(),
      end.getRed(),
      end.getGreen(),
      end.getBlue(),
      k );
  }

  public static RgbColor blend( Color start, RgbColor end, double k ) {
    return interpolate(
      start.getRed(),
      start.getGreen(),
      start.getBlue(),
      end.red(),
      end.green(),
      end.blue(),
      k );
  }

  /**
   * Multiplies each channel by k, truncates toward zero and clamps to 0..255, then creates a new
   * Color on the source's device. For example, red 200 gives 255 at k 1.5 and 100 at k 0.5.
   */
  public static Color scale( Color source, double k ) {
    int r = Math.min( Math.max( (int)(source.getRed()*k), 0 ), 255 );
    int g = Math.min( Math.max( (int)(source.getGreen()*k), 0 ), 255 );
    int b = Math.min( Math.max( (int)(source.getBlue()*k), 0 ), 255 );
    return new Color( source.getDevice(), r, g, b );
  }

  @NotNull
  public static RgbColor fromColor( @NotNull Color color ) {
    return new RgbColor( color.getRed(), color.getGreen(), color.getBlue() );
  }

  /**
   * Packed channels: red in bits 16..23, green in 8..15 and blue in 0..7.
   */
  private final int rgb;

  /**
   * Stores the value as given. The channel accessors read only its low 24 bits, while equals and
   * hashCode use the whole int.
   */
  public RgbColor( int rgb ) {
    this.rgb = rgb;
  }

  public RgbColor( int r, int g, int b ) {
    // Masks each channel to 8 bits before packing, so 256 becomes 0 and -1 becomes 255. For
    // example, (248, 169, 99) packs to 0xF8A963.
    rgb = (r&0xff)<<16 | (g&0xff)<<8 | b&0xff;
  }

  public boolean equals( Object o ) {
    if( o == null || getClass() != o.getClass() ) {
      return false;
    }
    RgbColor that = (RgbColor)o;
    return rgb == that.rgb;
  }

  public int hashCode() {
    return rgb;
  }

  public String toString() {
    return toRgb().toString();
  }

  public Color toColor( Device device ) {
    return new Color( device, red(), green(), blue() );
  }

  public RGB toRgb() {
    return new RGB( red(), green(), blue() );
  }

  public int getRgb() {
    return rgb;
  }

  private int red() {
    return (rgb>>16)&0xff;
  }

  private int green() {
    return (rgb>>8)&0xff;
  }

  private int blue() {
    return rgb&0xff;
  }

  private static RgbColor interpolate( int r1, int g1, int b1, int r2, int g2, int b2, double k ) {
    // k is limited to 0..1, so a blend never goes past either end. Each channel is start*(1-k) +
    // end*k, rounded; for example, red 100 to 200 at k 0.25 gives 125.
    k = NumberUtil.clamp( 0, k, 1 );
    int r = clampChannel( RoundingUtil.round( r1*(1-k) + r2*k ) );
    int g = clampChannel( RoundingUtil.round( g1*(1-k) + g2*k ) );
    int b = clampChannel( RoundingUtil.round( b1*(1-k) + b2*k ) );
    return new RgbColor( r, g, b );
  }

  private static int clampChannel( int c ) {
    return NumberUtil.clamp( 0, c, 255 );
  }

  public static void putColor( ConfigWriter store, @Nullable String name, @Nullable RgbColor value ) {
    // A null color is written as a null integer; otherwise the packed int is stored.
    store.putInteger( name, value != null ? new Integer( value.rgb ) : null );
  }

  public static RgbColor getColor( ConfigReader store, @Nullable String name, @Nullable RgbColor defaultValue ) throws ConfigException {
    // The default is passed down as its packed int, and a null integer from the store yields null
    // rather than a color.
    Integer rgb = store.getInteger( name, defaultValue != null ? new Integer( defaultValue.rgb ) : null );
    return rgb == null ? null : new RgbColor( rgb );
  }
}
