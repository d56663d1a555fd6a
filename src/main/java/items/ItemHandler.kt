package items

import app.adapter.ListAdapterConfig

/**
 * The item handler of a list of [ItemModel] rows (DeveloperOptionsActivity): bound to each row
 * (activity_developer_options_item) as its handler variable.
 */
interface ItemHandler : ListAdapterConfig
