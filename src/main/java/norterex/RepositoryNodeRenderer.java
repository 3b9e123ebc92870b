/*
 * Renders repository rows of a tree as an icon, a one-line description and a tooltip, drawn from
 * each repository's cached file status. Rows that hold an item go to the abstract hooks a subclass
 * supplies. Rows that hold only a repository are drawn here. Settings and icons are read once when
 * the class loads and are shared by all instances. Each instance owns one composite icon that
 * getIcon reuses, so an icon it returns only holds until the next call. Every status lookup here
 * passes false as its second argument.
 */
package norterex;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public abstract class RepositoryNodeRenderer {
    private static final String favoriteSuffix;
    private static final boolean showPath;

    private static final PathTransformer pathTransformer;

    private static final com.miratra.color.gui.Icon favoriteIcon;
    private static final com.miratra.color.gui.Icon repositoryIcon;
    private static final com.miratra.color.gui.Icon changedIcon;
    private static final com.miratra.color.gui.Icon incomingIcon;
    private static final com.miratra.color.gui.Icon outgoingIcon;
    private static final com.miratra.color.gui.Icon bothIcon;

    static {
        // Read once when the class loads and shared by every renderer.
        favoriteSuffix = Settings.getString("repository.favoriteSuffix", "*");
        showPath = Settings.getBoolean("repository.showPath", false);

        pathTransformer = PathTransformer.create();

        // Icons are taken by row and column from the shared icon sets. The push, pull and both
        // markers come from the separate status set.
        favoriteIcon = IconResources.getIcons().getIcon(2, 0);
        repositoryIcon = IconResources.getIcons().getIcon(2, 3);
        changedIcon = IconResources.getIcons().getIcon(2, 6);

        incomingIcon = IconResources.getStatusIcons().getIcon(0, 0);
        outgoingIcon = IconResources.getStatusIcons().getIcon(0, 1);
        bothIcon = IconResources.getStatusIcons().getIcon(0, 2);
    }

    private final FileStatusProvider repositories;
    private final com.miratra.color.gui.CompositeIcon rowIcon;
    private final com.miratra.color.gui.IconLayer iconLayer;
    private final com.miratra.color.gui.IconLayer statusLayer;

    protected abstract com.miratra.color.gui.Icon createIcon(SingleItem item, Repository repository, IconSystem customIconSystem);
    protected abstract void appendItem(SingleItem item, IconSystem customIconSystem, com.miratra.color.gui.TextSink sink);
    protected abstract void appendItemDetails(SingleItem item, com.miratra.color.gui.TextSink sink);

    // The same for an item of a tree; the hooks above draw a row's item through these.
    public abstract com.miratra.color.gui.Icon getIcon(TreeItem entry, ColorScheme colors, RenderContext context);
    public abstract void appendDetails(TreeItem entry, RenderContext context, com.miratra.color.gui.TextSink sink);
    public abstract void appendTooltip(TreeItem entry, com.miratra.color.gui.TextSink sink);

    /**
     * One composite icon and its two layers are shared by every row this renderer draws. Each
     * getIcon path that returns rowIcon therefore resets both layers and the alpha, and callers
     * see the icon change on the next call.
     */
    protected RepositoryNodeRenderer(@NotNull FileStatusProvider repositories) {
        this.repositories = repositories;

		rowIcon = com.miratra.color.gui.CompositeIcon.create(favoriteIcon, 0, 0);
        // iconLayer carries the repository picture and statusLayer carries the push/pull marker.
        iconLayer = rowIcon.addLayer();
		statusLayer = rowIcon.addLayer();
	}
	
	public final com.miratra.color.gui.Icon getIcon (RepositoryRow rowData, IconSystem customIconSystem) {
        final Repository repository = rowData.getRepository();

        // A changed repository takes precedence even over the row's item. It gets a plain colour
        // icon with the status layer hidden and full alpha.
        final boolean isChanged = repository != null && repositories.hasChanged(repository);
        if (isChanged) {
			iconLayer.setIcon(new com.miratra.color.gui.ColorIcon(Colors.getDefaultColor()));
			statusLayer.setVisible(false);
			rowIcon.setAlpha(255);
			return rowIcon;
		}

        // Item rows go to the subclass and leave rowIcon untouched.
        final SingleItem item = rowData.getItem();
        if (item != null) {
            return createIcon(item, repository, customIconSystem);
        } else if (repository != null) {
            final FileStatusInfo cachedData = repositories.getStatus(repository, false);
            // A conflicted status wins over the favourite icon. With no cached status, the row
            // shows the favourite or plain repository icon.
            iconLayer.setIcon(cachedData != null && cachedData.isConflicted() ? changedIcon : (repository.isFavorite() ? favoriteIcon : repositoryIcon));
            // Missing status counts as nothing to push or pull, which hides the status layer.
            applyStatusIcon(cachedData != null && cachedData.getOutgoingCount() > 0, cachedData != null && (cachedData.getIncomingCount() > 0 || cachedData.isRemoteAhead()), statusLayer);
            // Non-favourites are drawn at half opacity, 128 of 255.
            rowIcon.setAlpha(repository.isFavorite() ? 255 : 128);
            return rowIcon;
        } else {
            // Tool-item rows and rows with neither item nor repository both get no icon.
            if (rowData.getToolItem() != null) {
                return null;
            }
            return null;
        }
    }

	public final void appendDescription(RepositoryRow rowData,
										IconSystem customIconSystem,
										com.miratra.color.gui.TextSink sink,
										Map favorites,
										boolean nodeIsGit) {
        final String name = rowData.getName();
        final SingleItem item = rowData.getItem();
        final TreeEntry entry = rowData.getLabel();

        // Only repository labels get styling, status text and path. Any other label is written as
        // its plain name.
        if (entry instanceof Repository) {
            final Repository repository = (Repository) entry;
            final Object favorite = favorites.get(repository);
            // An entry in favorites makes the name bold. If the row also has an item, it shows
            // marker, item and path and returns early, so no status text is added.
            if (favorite != null) {
                sink.appendBold(name);
                if (item != null) {
                    appendFavoriteMarker(repository, sink);
                    appendItem(item, customIconSystem, sink);
                    appendPath(sink, repository);
                    return;
                }
            } else if (repository.isFavorite()) {
                sink.appendHighlighted(name);
            } else {
                sink.append(name);
            }

            appendFavoriteMarker(repository, sink);
            sink.appendSpacing(16);
            sink.append(" ");
            final FileStatusInfo cachedData = repositories.getStatus(repository, false);
            // A non-empty message is shown in parentheses, an empty one as "(?)". With no cached
            // status nothing is added.
            final String label = cachedData != null ? cachedData.getMessage() : null;
            if (label != null) {
                sink.append("(");
                if (label.length() > 0)
                    sink.append(label);
                else
                    sink.append("?");
                sink.append(")");
            }

            // The repository type is named only when it differs from the node's. For example, an
            // Hg repository under a Git node gets " Hg".
            if (repository.isGit() != nodeIsGit) {
                sink.append(repository.isGit() ? " Git" : " Hg");
            }

            appendPath(sink, repository);
        } else {
            sink.append(name);
        }

        // Reached for non-repository labels and for repositories without a favorites entry, so the
        // item follows the status text.
        if (item != null) {
            appendItem(item, customIconSystem, sink);
        }
	}

    public final void appendTooltip(RepositoryRow rowData, com.miratra.color.gui.TextSink sink) {
        final SingleItem item = rowData.getItem();
        // Item rows show only the subclass's details. Repository rows without an item build the
        // text here, and rows with neither produce nothing.
        if (item != null) {
            appendItemDetails(item, sink);
        } else {
            final Repository repository = rowData.getRepository();
            if (repository == null) {
                return;
            }

            final FileStatusInfo cachedData = repositories.getStatus(repository, false);

            // A conflicted status is reported first, above the repository type label.
            if (cachedData != null && cachedData.isConflicted()) {
                sink.appendBold("Changed locally");
                sink.append(", open repository for details");
                sink.appendLineBreaks(1);
            }

            com.miratra.color.gui.LabelWriter.appendLabel(repository.isGit() ? "Git Repository" : "Hg Repository", sink);
            sink.append(PathTransformer.create().transform(repository.getDirectory().getAbsolutePath()));

            if (cachedData != null) {
                // The status message is shown under the "Branch" label, as in the description.
                final String branch = cachedData.getMessage();
                if (branch != null) {
                    sink.appendLineBreaks(1);
                    com.miratra.color.gui.LabelWriter.appendLabel("Branch", sink);
                    sink.append(branch);
                }

                // Counts are pluralised: 1 gives "1 commit to merge/rebase", 3 gives "3 commits to
                // merge/rebase". The remote-ahead sentence is shown only when there are no incoming
                // commits.
                final int pull = cachedData.getIncomingCount();
                if (pull > 0) {
                    sink.appendLineBreaks(1);
                    com.miratra.color.gui.LabelWriter.appendLabel("Incoming Changes", sink);
                    sink.append(pull + " commit");
                    if (pull > 1) {
                        sink.append("s");
                    }
                    sink.append(" to merge/rebase");
                } else if (cachedData.isRemoteAhead()) {
                    sink.appendLineBreaks(1);
                    sink.append("The remote repository contains new commits.");
                }

                // The outgoing count is shown whatever the incoming state is. For example, 2 gives
                // "2 commits to push".
                final int push = cachedData.getOutgoingCount();
                if (push > 0) {
                    sink.appendLineBreaks(1);
                    com.miratra.color.gui.LabelWriter.appendLabel("Outgoing Changes", sink);
                    sink.append(push + " commit");
                    if (push > 1) {
                        sink.append("s");
                    }
                    sink.append(" to push");
                }
            }
        }
    }

	/**
	 * Chooses one marker: bothIcon when pushing and pulling, otherwise the single direction. With
	 * neither, the previous icon stays set but the layer is hidden.
	 */
	protected final void applyStatusIcon (boolean hasPush, boolean hasPull, com.miratra.color.gui.IconLayer state) {
		if (hasPush && hasPull) {
			state.setIcon(bothIcon);
		} else if (hasPush) {
			state.setIcon(outgoingIcon);
		} else if (hasPull) {
			state.setIcon(incomingIcon);
		}

		state.setVisible(hasPull || hasPush);
	}

    private void appendPath(com.miratra.color.gui.TextSink sink, Repository repository) {
        // The path is added only if repository.showPath was true when the class loaded. It is
        // passed through the shared transformer first.
        if (showPath) {
            sink.append(" ");
            sink.append(pathTransformer.transform(repository.getDirectory().getAbsolutePath()));
        }
    }

    private void appendFavoriteMarker(Repository repository, com.miratra.color.gui.TextSink sink) {
        if (repository.isFavorite()) {
            // Favourites get the configured suffix, "*" by default.
            sink.appendStyled(favoriteSuffix, 6);
        }
    }
}
