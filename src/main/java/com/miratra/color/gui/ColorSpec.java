/*
 * Wraps one color source (an RgbColor, a system color id or a ColorProvider) and turns it into an
 * SWT Color for a control through resolve. Specs compare by their wrapped value, so two specs
 * built from the same id are equal.
 */
package com.miratra.color.gui;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import norterex.ObjectUtil;
import norterex.UnexpectedCaseException;

public final class ColorSpec {

  /**
   * A null spec gives null. RgbColor values go through the current theme, ids through the
   * control's display, and providers are asked with the control itself.
   */
  public static Color resolve( @Nullable ColorSpec spec, @NotNull Control control ) {
    if( spec == null ) {
      return null;
    }

    Object v = spec.value;
    if( v instanceof RgbColor ) {
      return ThemeColors.current().toColor( (RgbColor)v );
    }
    if( v instanceof Integer ) {
      return control.getDisplay().getSystemColor( ((Integer)v).intValue() );
    }
    if( v instanceof ColorProvider ) {
      return ((ColorProvider)v).colorFor( control );
    }
    throw new UnexpectedCaseException();
  }

  public static ColorSpec gradient( int start, int end, double k ) {
    return new ColorSpec( new Gradient( start, end, k ) );
  }

  private final Object value;

  public ColorSpec( @NotNull RgbColor color ) {
    value = color;
  }

  public ColorSpec( @NotNull ColorProvider provider ) {
    value = provider;
  }

  public ColorSpec( int id ) {
    // The id is autoboxed to an Integer, which is the type resolve tests for.
    value = id;
  }

  public int hashCode() {
    return value != null ? value.hashCode() : 0;
  }

  public boolean equals( Object o ) {
    if( o == null || getClass() != o.getClass() ) {
      return false;
    }
    ColorSpec spec = (ColorSpec)o;
    return ObjectUtil.equal( value, spec.value );
  }
}
