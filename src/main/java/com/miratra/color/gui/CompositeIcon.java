package com.miratra.color.gui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.GC;

/**
 * Layers painted over each other at one offset and with one alpha. The icon given to create is
 * shown while no layer is visible.
 */
public final class CompositeIcon implements Icon {
  private final List<IconLayer> layers = new ArrayList<IconLayer>();
  private final Icon fallback;
  private final int offsetX;
  private final int offsetY;
  private int alpha = 255;

  public static CompositeIcon create( Icon fallback, int offsetX, int offsetY ) {
    return new CompositeIcon( fallback, offsetX, offsetY );
  }

  private CompositeIcon( Icon fallback, int offsetX, int offsetY ) {
    this.fallback = fallback;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
  }

  /**
   * The new layer is hidden until it gets an icon.
   */
  public IconLayer addLayer() {
    final IconLayer layer = new IconLayer();
    layers.add( layer );
    return layer;
  }

  public void setAlpha( int alpha ) {
    this.alpha = alpha;
  }

  @Override
  public void paint( GC gc, int x, int y ) {
    final int oldAlpha = gc.getAlpha();
    gc.setAlpha( alpha );
    boolean painted = false;
    for( IconLayer layer : layers ) {
      if( layer.visible && layer.icon != null ) {
        layer.icon.paint( gc, x + offsetX, y + offsetY );
        painted = true;
      }
    }
    if( !painted )
      fallback.paint( gc, x + offsetX, y + offsetY );
    gc.setAlpha( oldAlpha );
  }
}
