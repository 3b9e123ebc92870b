/*
 * Renders markdown text into a TextSink, or into plain text, using the pegdown parser with one
 * extra plugin. Each public entry point parses under a class-wide lock, falls back to the raw text
 * when parsing times out, and hands the tree to renderNode, which walks it recursively. Each
 * styling node copies a RenderState of nesting counters, and transition compares the old and new
 * states to switch sink styles on entry and back on exit. renderTo first gathers reference
 * definitions so reference links can resolve; renderPlain passes an empty map, so its reference
 * links become plain labels.
 */
package com.miratra.markdown;

import com.miratra.color.gui.ColorSpec;
import com.miratra.color.gui.MarkdownText;
import com.miratra.color.gui.RgbColor;
import com.miratra.color.gui.TextSink;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.parboiled.errors.ParserRuntimeException;
import org.pegdown.ParsingTimeoutException;
import org.pegdown.PegDownProcessor;
import org.pegdown.ast.BlockQuoteNode;
import org.pegdown.ast.BulletListNode;
import org.pegdown.ast.CodeNode;
import org.pegdown.ast.ExpImageNode;
import org.pegdown.ast.ExpLinkNode;
import org.pegdown.ast.HeaderNode;
import org.pegdown.ast.ListItemNode;
import org.pegdown.ast.Node;
import org.pegdown.ast.OrderedListNode;
import org.pegdown.ast.ParaNode;
import org.pegdown.ast.QuotedNode;
import org.pegdown.ast.RefLinkNode;
import org.pegdown.ast.ReferenceNode;
import org.pegdown.ast.RootNode;
import org.pegdown.ast.SimpleNode;
import org.pegdown.ast.StrikeNode;
import org.pegdown.ast.StrongEmphSuperNode;
import org.pegdown.ast.TextNode;
import org.pegdown.plugins.PegDownPlugins;

import norterex.UnexpectedCaseException;
import norterex.Logger;
import norterex.Logs;

public class MarkdownRenderer {
  private static final Logger log =  Logs.getLogger( "sc.markdown" );
  /**
   * One processor is shared by all callers; parse serializes access to it.
   */
  private static final PegDownProcessor processor;

  static {
    PegDownPlugins plugins;

    plugins = new PegDownPlugins.Builder()
      .withPlugin( ScMarkdownPluginParser.class )
      .build();
    // pegdown extension flags
    processor = new PegDownProcessor( 603, plugins );
  }

  /**
   * Runs one throwaway parse of an empty string. A timeout, whether thrown directly or wrapped in
   * a ParserRuntimeException, is only logged at debug level; other parser errors propagate.
   */
  public static void warmUp() {
    try {
      parse( "" );
    } catch( ParsingTimeoutException ex ) {
      log.debug( ex.getMessage() );
    } catch( ParserRuntimeException ex ) {
      if( ex.getCause() instanceof ParsingTimeoutException ) {
        log.debug( ex.getMessage() );
      } else {
        throw ex;
      }
    }
  }

  /**
   * Uses the same timeout fallback as renderTo but returns the input unchanged. Otherwise it
   * renders with the default style into a MarkdownText and flattens that.
   */
  public static String renderPlain( @NotNull String text ) {
    RootNode root;
    try {
      root = parse( text );
    } catch( ParsingTimeoutException ex ) {
      log.debug( ex.getMessage() );
      return text;
    } catch( ParserRuntimeException ex ) {
      if( ex.getCause() instanceof ParsingTimeoutException ) {
        log.debug( ex.getMessage() );
        return text;
      } else {
        throw ex;
      }
    }

    MarkdownText markdownText = new MarkdownText();
    new MarkdownRenderer( MarkdownStyle.DEFAULT ).renderNode( root, markdownText, new RenderState( new HashMap() ), false );
    return markdownText.toPlainText();
  }

  public static void renderTo( @NotNull String text, @NotNull TextSink sink, @NotNull MarkdownStyle style ) {
    RootNode node;
    try {
      node = parse( text );
    } catch( ParsingTimeoutException ex ) {
      log.debug( ex.getMessage() );
      sink.append( text );
      return;
    } catch( ParserRuntimeException ex ) {
      if( ex.getCause() instanceof ParsingTimeoutException ) {
        log.debug( ex.getMessage() );
        sink.append( text );
        return;
      } else {
        throw ex;
      }
    }

    // Filled before rendering because a reference definition may come after the link that uses it.
    Map<String, String> refs = new HashMap<>();
    collectReferences( node, refs );

    new MarkdownRenderer( style ).renderNode( node, sink, new RenderState( refs ), false );
  }

  private final MarkdownStyle style;

  private MarkdownRenderer( MarkdownStyle style ) {
    this.style = style;
  }

  private void renderNode( @NotNull Node node, @NotNull TextSink sink, @NotNull RenderState renderState, boolean onlyChild ) {
    // current starts as the parent's state and is copied before any change, so the parent's state
    // is never mutated. prevState keeps the parent's state for the exit transition.
    RenderState current = renderState;
    RenderState prevState = current;

    if( node instanceof CodeNode ) {
      current = current.copy();
      // onlyChild is true when the parent has exactly one child. Such code is shown as an
      // indented block, otherwise as inline code with a gray background.
      if( onlyChild ) {
        current.indentDepth += 1;
      } else {
        current.preDepth += 1;
      }
      current.code += 1;
    } else if( node instanceof StrongEmphSuperNode && !(node instanceof StrikeNode) ) {
      // StrikeNode is a StrongEmphSuperNode too; it is handled below.
      StrongEmphSuperNode strongEmphSuperNode = (StrongEmphSuperNode)node;
      current = current.copy();
      if( !strongEmphSuperNode.isStrong() ) {
        current.italic += 1;
      } else {
        // Counters rather than flags keep nesting right: a bold header holding **x** reaches bold
        // 2 and drops back to 1 after it, so the header stays bold.
        current.bold += 1;
      }
    } else if( node instanceof HeaderNode ) {
      current = current.copy();
      current.bold += 1;
      // Assigned, not incremented; transition reacts only to its change from or to zero.
      current.headerLevel = ((HeaderNode)node).getLevel();
    } else if( node instanceof BlockQuoteNode ) {
      current = current.copy();
      current.indentDepth += 1;
      current.italic += 1;
      sink.appendLineBreaks( 2 );
    } else if( node instanceof StrikeNode ) {
      current = current.copy();
      current.strike += 1;
    } else if( node instanceof BulletListNode ) {
      current = current.copy();
      current.ordered = Boolean.FALSE;
      sink.appendLineBreaks( 2 );
    } else if( node instanceof OrderedListNode ) {
      current = current.copy();
      current.ordered = Boolean.TRUE;
      sink.appendLineBreaks( 2 );
    } else if( node instanceof ListItemNode ) {
      // Uses the ordered flag set by the enclosing list node; the item itself makes no state copy.
      sink.startListItem( current.ordered );
    }

    // Applies the entry styles before any text of this node is written.
    transition( sink, prevState, current );

    if( node instanceof TextNode ) {
      String text = ((TextNode)node).getText();

      if( text.startsWith( "\n" ) ) {
        // Only one leading newline is dropped.
        text = text.substring( 1 );
      }

      // This plugin node is a TextNode whose text is looked up through the style; without a URL it
      // stays plain text.
      if( node instanceof ScMarkdownPluginRefNode ) {
        String url = style.getReferenceUrl( text );
        if( url != null ) {
          sink.appendLink( text, url );
        } else {
          sink.append( text );
        }
      } else {
        sink.append( text );
      }
    } else if( node instanceof SimpleNode ) {
      SimpleNode.Type type = ((SimpleNode)node).getType();
      if( type == SimpleNode.Type.Apostrophe ) {
        sink.append( "'" );
      } else if( type == SimpleNode.Type.Ellipsis ) {
        sink.append( "\u2026" );
      } else if( type == SimpleNode.Type.Emdash ) {
        sink.append( "\u2014" );
      } else if( type == SimpleNode.Type.Endash ) {
        sink.append( "\u2013" );
      } else if( type == SimpleNode.Type.HRule ) {
        sink.append( "\u2015" );
      } else if( type == SimpleNode.Type.Linebreak ) {
        sink.appendLineBreaks( 1 );
        // Within a list, a break is followed by startListItem(null) rather than by the list's
        // ordered flag.
        if( current.ordered != null ) {
          sink.startListItem( null );
        }
      } else if( type == SimpleNode.Type.Nbsp ) {
        sink.append( "\u00a0" );
      } else {
        throw new UnexpectedCaseException();
      }
    } else if( node instanceof QuotedNode ) {
      // The quote marks are no nodes of their own.
      sink.append( quote( (QuotedNode)node, true ) );
    }

    MarkdownText children = null;
    TextSink outerSink = null;
    // Link and image children are rendered into a separate buffer so their plain text can become
    // the link label; their styling is dropped there.
    if( node instanceof ExpLinkNode || node instanceof RefLinkNode || node instanceof ExpImageNode ) {
      outerSink = sink;
      children = new MarkdownText();
      sink = children;
    }

    // Two line breaks go before each child that follows a paragraph. For children Para, Para,
    // Text, breaks are added before the second and third.
    boolean prevIsPara = false;
    for( Node childNode : node.getChildren() ) {
      if( prevIsPara ) {
        sink.appendLineBreaks( 2 );
      }

      renderNode( childNode, sink, current, node.getChildren().size() == 1 );
      prevIsPara = childNode instanceof ParaNode;
    }

    if( node instanceof ExpLinkNode ) {
      ExpLinkNode linkNode = (ExpLinkNode)node;
      outerSink.appendLink( children.toPlainText(), linkNode.url );
      sink = outerSink;
    } else if( node instanceof RefLinkNode ) {
      RefLinkNode linkNode = (RefLinkNode)node;
      String label = children.toPlainText();

      if( linkNode.referenceKey != null ) {
        // The key is the first text inside the reference key. With no key, or no matching
        // definition, only the label is written.
        String key = findFirstText( linkNode.referenceKey );
        String ref = (String)current.references.get( key );
        if( ref != null ) {
          outerSink.appendLink( label, ref );
        } else {
          outerSink.append( label );
        }
      } else {
        outerSink.append( label );
      }
      sink = outerSink;
    } else if( node instanceof ExpImageNode ) {
      ExpImageNode imageNode = (ExpImageNode)node;
      // For alt text logo this writes [Image: logo], linked to the image URL.
      outerSink.appendLink( "[Image: " + children.toPlainText() + "]", imageNode.url );
      sink = outerSink;
    } else if( node instanceof ReferenceNode ) {
      ReferenceNode refNode = (ReferenceNode)node;
      // Written after the children; the URL is linked to itself.
      sink.append( ": " );
      String url = refNode.getUrl();
      sink.appendLink( url, url );
    } else if( node instanceof QuotedNode ) {
      sink.append( quote( (QuotedNode)node, false ) );
    } else if( node instanceof ListItemNode ) {
      sink.appendLineBreaks( 1 );
    } else if( node instanceof BulletListNode || node instanceof OrderedListNode ) {
      sink.appendLineBreaks( 2 );
    }

    // Reverses the entry transition, returning the sink to the parent's styles.
    transition( sink, current, prevState );
  }

  /**
   * DoubleAngle gives guillemets, Double gives curly double quotes, and every other type gives
   * curly single quotes.
   */
  private static String quote( QuotedNode node, boolean open ) {
    switch( node.getType() ) {
      case DoubleAngle:
        return open ? "\u00ab" : "\u00bb";
      case Double:
        return open ? "\u201c" : "\u201d";
      default:
        return open ? "\u2018" : "\u2019";
    }
  }

  private static RootNode parse( String text ) {
    synchronized( MarkdownRenderer.class ) {
      // CRLF is replaced before a lone CR, otherwise each CRLF would turn into two newlines;
      // "a\r\nb" becomes "a\nb".
      text = text.replaceAll( "\r\n", "\n" );
      text = text.replaceAll( "\r", "\n" );
      return processor.parseMarkdown( text.toCharArray() );
    }
  }

  /**
   * Walks the whole tree depth-first. The key is the first text in the definition, entries missing
   * text or URL are skipped, and a later duplicate key overwrites an earlier one.
   */
  private static void collectReferences( @NotNull Node node, @NotNull Map<String, String> refs ) {
    if( node instanceof ReferenceNode ) {
      ReferenceNode referenceNode = (ReferenceNode)node;
      String text = findFirstText( referenceNode );
      String url = referenceNode.getUrl();
      if( text != null && url != null ) {
        refs.put( text, url );
      }
    }
    for( Node childNode : node.getChildren() ) {
      collectReferences( childNode, refs );
    }
  }

  private static void transition( TextSink sink, RenderState from, RenderState to ) {
    // The padding space is appended after the background is set on entry and before it is cleared
    // on exit, so both spaces are shaded.
    if( from.preDepth == 0 && to.preDepth > 0 ) {
      sink.setBackground( new ColorSpec( RgbColor.lightGray ) );
      sink.append( " " );
    }
    // These four are set on every transition from the target counters, so exit restores them too.
    sink.setBold( to.bold != 0 );
    sink.setItalic( to.italic != 0 );
    sink.setCode( to.code != 0 );
    sink.setStrikethrough( to.strike != 0 );
    // Only entering the first level of indentation sets the quote color, and leaving the last
    // level clears it and ends the block with two line breaks.
    if( from.indentDepth == 0 && to.indentDepth > 0 ) {
      sink.setQuoteColor( new ColorSpec( RgbColor.lightGray ) );
    } else if( from.indentDepth > 0 && to.indentDepth == 0 ) {
      sink.setQuoteColor( null );
      sink.appendLineBreaks( 2 );
    }
    if( from.preDepth > 0 && to.preDepth == 0 ) {
      sink.append( " " );
      sink.setBackground( null );
    }
    if( from.headerLevel == 0 && to.headerLevel > 0 ) {
      // Level 1 adds 4, level 2 adds 2, and level 3 and deeper add nothing.
      sink.setFontSizeIncrease( Math.max( 6 - to.headerLevel * 2, 0 ) );
    } else if( from.headerLevel > 0 && to.headerLevel == 0 ) {
      sink.setFontSizeIncrease( 0 );
      sink.appendLineBreaks( 2 );
    }
  }

  /**
   * Depth-first search for the first TextNode; returns null when the subtree has none.
   */
  private static String findFirstText( Node node ) {
    if( node instanceof TextNode ) {
      return ((TextNode)node).getText();
    } else {
      for( Node child : node.getChildren() ) {
        String text = findFirstText( child );
        if( text != null ) {
          return text;
        }
      }
      return null;
    }
  }
}
