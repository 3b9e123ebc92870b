package com.miratra.color.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.jetbrains.annotations.NotNull;

/**
 * Shows titled views in nested SashForms built from a LayoutNode tree. The root node's members
 * are stacked vertically, their members side by side, and so on, alternating by depth.
 */
public abstract class DockLayoutPanel extends Composite {

  private final DockLayoutConfigurator configurator;
  private final List<String> viewIds = new ArrayList<>();

  protected DockLayoutPanel( @NotNull Composite parent, @NotNull DockLayoutConfigurator configurator ) {
    if( parent == null ) {
      throw new IllegalArgumentException( String.format( "Argument %s for @NotNull parameter must not be null", "0" ) );
    }
    if( configurator == null ) {
      throw new IllegalArgumentException( String.format( "Argument %s for @NotNull parameter must not be null", "1" ) );
    }
    super( parent, SWT.NONE );
    this.configurator = configurator;
    setLayout( new FillLayout() );
    showDefaultLayout();
  }

  protected abstract LayoutNode createDefaultLayout();

  protected abstract LayoutNode createCompactLayout();

  public void showDefaultLayout() {
    show( createDefaultLayout() );
  }

  public void showCompactLayout() {
    show( createCompactLayout() );
  }

  /**
   * The ids of the views laid out now, in layout order.
   */
  public List<String> getViewIds() {
    return Collections.unmodifiableList( new ArrayList<>( viewIds ) );
  }

  private void show( @NotNull LayoutNode root ) {
    for( Control child : getChildren() ) {
      child.dispose();
    }
    viewIds.clear();
    createSash( this, root, SWT.VERTICAL );
    layout( true, true );
  }

  private void createSash( @NotNull Composite parent, @NotNull LayoutNode node, int orientation ) {
    SashForm sash = new SashForm( parent, orientation );
    boolean horizontal = orientation == SWT.HORIZONTAL;
    List<Integer> weights = new ArrayList<>();
    for( Object member : node.members ) {
      if( member instanceof View ) {
        createView( sash, (View)member );
      }
      else {
        createSash( sash, (LayoutNode)member, horizontal ? SWT.VERTICAL : SWT.HORIZONTAL );
      }
      weights.add( LayoutNode.weightOf( member, horizontal ) );
    }
    int[] array = new int[weights.size()];
    for( int i = 0; i < array.length; i++ ) {
      array[i] = weights.get( i );
    }
    sash.setWeights( array );
  }

  private void createView( @NotNull Composite parent, @NotNull View view ) {
    String id = view.id;
    Composite area = new Composite( parent, SWT.NONE );
    GridLayout layout = new GridLayout();
    layout.marginWidth = 0;
    layout.marginHeight = 0;
    layout.verticalSpacing = 2;
    area.setLayout( layout );

    Label title = new Label( area, SWT.NONE );
    title.setText( configurator.getTitle( id ) );
    title.setLayoutData( new GridData( SWT.FILL, SWT.CENTER, true, false ) );

    Composite content = new Composite( area, SWT.NONE );
    content.setLayout( new FillLayout() );
    content.setLayoutData( new GridData( SWT.FILL, SWT.FILL, true, true ) );
    configurator.createView( id, content );
    // A collapsed view shows only its title; a click on the title shows or hides its content.
    setExpanded( content, view.expanded );
    title.addListener( SWT.MouseUp, e -> setExpanded( content, !content.getVisible() ) );
    viewIds.add( id );
  }

  private static void setExpanded( @NotNull Composite content, boolean expanded ) {
    content.setVisible( expanded );
    ((GridData)content.getLayoutData()).exclude = !expanded;
    content.getParent().layout();
  }

  /**
   * A node of the layout tree: an ordered list of views and child nodes.
   */
  protected static final class LayoutNode {

    private final List<Object> members = new ArrayList<>();

    public LayoutNode() {
    }

    /**
     * The horizontal weight is used when this node lays out side by side, the vertical weight
     * when it stacks. A view that is not expanded shows only its title until it is clicked.
     */
    public void addView( @NotNull String id, int horizontalWeight, int verticalWeight, boolean expanded ) {
      if( id == null ) {
        throw new IllegalArgumentException( String.format( "Argument %s for @NotNull parameter must not be null", "0" ) );
      }
      members.add( new View( id, horizontalWeight, verticalWeight, expanded ) );
    }

    public void addChild( @NotNull LayoutNode child ) {
      if( child == null ) {
        throw new IllegalArgumentException( String.format( "Argument %s for @NotNull parameter must not be null", "0" ) );
      }
      members.add( child );
    }

    /**
     * The largest weight of the members along the given axis.
     */
    private int weight( boolean horizontal ) {
      int weight = 0;
      for( Object member : members ) {
        weight = Math.max( weight, weightOf( member, horizontal ) );
      }
      return weight;
    }

    private static int weightOf( @NotNull Object member, boolean horizontal ) {
      return member instanceof View ? ((View)member).weight( horizontal ) : ((LayoutNode)member).weight( horizontal );
    }
  }

  protected static final class LayoutNodes {

    private LayoutNodes() {
    }

    public static LayoutNode createRoot() {
      return new LayoutNode();
    }
  }

  private static final class View {

    private final String id;
    private final int horizontalWeight;
    private final int verticalWeight;
    private final boolean expanded;

    private View( @NotNull String id, int horizontalWeight, int verticalWeight, boolean expanded ) {
      this.id = id;
      this.horizontalWeight = horizontalWeight;
      this.verticalWeight = verticalWeight;
      this.expanded = expanded;
    }

    private int weight( boolean horizontal ) {
      return horizontal ? horizontalWeight : verticalWeight;
    }
  }
}
