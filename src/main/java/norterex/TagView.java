package norterex;

/**
 * A view listing tags; its model is a TagViewModel.
 */
public interface TagView {
	Object getModel ();
}
