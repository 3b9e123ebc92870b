/*
 * Adapts a model-bound action to ToolAction: isAvailable delegates to updateState and run to
 * applyChanges, each passing the model fixed at construction.
 */
package norterex;

/**
 * An action on a model: updateState(model) tells whether it can run, applyChanges(model) runs it.
 */
public abstract class ModelAction<M> extends ToolAction {
	/**
	 * Set once by the constructor; name and description stay null until their setters are called.
	 */
	private final M model;
	private String name;
	private String description;

	protected ModelAction(M model) {
		this.model = model;
	}

	public M getModel() {
		return model;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	protected abstract boolean updateState(M model);

	protected abstract void applyChanges(M model);

	@Override
	protected boolean isAvailable() {
		return updateState(model);
	}

	@Override
	protected void run() {
		applyChanges(model);
	}
}
