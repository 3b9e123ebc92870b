/*
 * Checks colour arithmetic and the resolving of colour specs against a live display. It covers
 * blending, scaling, out-of-range components, and specs built from RGB values, system colour
 * constants or gradients.
 */
package com.miratra.color.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class ColorTest {
  @Test
  void colorsBlendScaleAndResolve() {
    Display display = Display.getDefault();
    Shell shell = new Shell( display );
    Color black = new Color( display, 0, 0, 0 );
    Color light = new Color( display, 200, 200, 200 );
    // A blend at 0.25 from 0 to 200 gives 50 per channel. A factor of 7 gives just the second
    // colour, so the factor is held to the range.
    assertEquals( new RgbColor( 50, 50, 50 ), RgbColor.blend( black, light, 0.25 ) );
    assertEquals( new RgbColor( 200, 200, 200 ), RgbColor.blend( black, light, 7 ) );
    // 200 times 1.5 is 300, which is held to 255.
    assertEquals( new RgbColor( 255, 255, 255 ), RgbColor.fromColor( RgbColor.scale( light, 1.5 ) ) );
    // The out-of-range components 256 and -256 both come out as 0.
    assertEquals( new RgbColor( 0, 0, 255 ), new RgbColor( 256, -256, 255 ) );

    assertNull( ColorSpec.resolve( null, shell ) );
    assertEquals( RgbColor.orange, RgbColor.fromColor( ColorSpec.resolve( new ColorSpec( RgbColor.orange ), shell ) ) );
    assertEquals( display.getSystemColor( SWT.COLOR_RED ), ColorSpec.resolve( new ColorSpec( SWT.COLOR_RED ), shell ) );
    // Halfway between black and red: 255 times 0.5 is 127.5, which comes out as 128.
    assertEquals( new RgbColor( 128, 0, 0 ), RgbColor.fromColor( ColorSpec.resolve( ColorSpec.gradient( SWT.COLOR_BLACK, SWT.COLOR_RED, 0.5 ), shell ) ) );
    assertEquals( ColorSpec.gradient( 1, 2, 0.5 ), ColorSpec.gradient( 1, 2, 0.5 ) );
    shell.dispose();
  }
}
