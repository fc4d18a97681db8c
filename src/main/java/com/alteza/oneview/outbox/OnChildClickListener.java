package com.alteza.oneview.outbox;

import com.alteza.oneview.outbox.model.OutboxAuditModel;

/**
 * interface to communicate with Activity
 */
public interface OnChildClickListener {
    /**
     * Called with a failed row's model when that row is tapped.
     */
    void onChildViewClick(OutboxAuditModel auditModel);
}
