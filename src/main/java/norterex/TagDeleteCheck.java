/*
 * Condition that deletes one tag when tested, but only once the tag view's model has loaded and
 * the store's prepared deletion allows it; test returns true only when the deletion was carried
 * out.
 */
package norterex;

class TagDeleteCheck implements Condition {

	final TagView view;
	final TagStore store;
	final TagRef tagRef;
	final TagOwner owner;

	TagDeleteCheck(TagOwner owner,  TagView view, TagStore store, TagRef tagRef) {
		this.owner = owner;
		this.view = view;
		this.store = store;
		this.tagRef = tagRef;
	}

	@Override
	public boolean test() {
		if (!((TagViewModel) view.getModel ()).isLoaded ())
			return false;

		TagDeletion deletion = store.prepare(tagRef);
		if ( !deletion.canDelete ())
			return false;

		deletion.execute ();
		return true;
	}

}
