package app.holder;

/**
 * A view whose attach state a ViewState follows; ViewState takes the implementer as the View
 * itself.
 */
public interface ActionRunner {
}
