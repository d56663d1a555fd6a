package identity

/**
 * Names Firebase Analytics keeps for itself. FirebaseRequests never sets a user property under one
 * of them, and clears the reserved user properties at start-up in case an older version set them.
 */
object ReservedNames {

    /**
     * Event names that Firebase Analytics logs on its own.
     */
    val reservedNames: Set<String> = setOf(
        "ad_activeview", "ad_click", "ad_exposure", "ad_impression", "ad_query", "ad_reward",
        "adunit_exposure", "app_background", "app_clear_data", "app_exception", "app_remove",
        "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert",
        "app_store_subscription_renew", "app_uninstall", "app_update", "app_upgrade",
        "dynamic_link_app_open", "dynamic_link_app_update", "dynamic_link_first_open", "error",
        "first_open", "first_visit", "in_app_purchase", "notification_dismiss",
        "notification_foreground", "notification_open", "notification_receive", "os_update",
        "session_start", "session_start_with_rollout", "user_engagement"
    )

    /**
     * User property names that Firebase Analytics sets on its own.
     */
    val reservedUserProperties: Set<String> = setOf(
        "first_open_time", "first_visit_time", "last_deep_link_referrer", "user_id",
        "first_open_after_install"
    )
}
