/*
 * Callbacks a host receives from outbox rows; the outbox adapter shown calls only onResubmit.
 */
package com.alteza.oneview.outbox;

import com.alteza.oneview.outbox.model.OutboxAuditModel;

/**
 * interface to communicate with Activity
 */
public interface OnResubmitClickListener {
    void onResubmit(OutboxAuditModel auditModel);

    void onSubmitNow(OutboxAuditModel auditModel);
}
