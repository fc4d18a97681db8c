package com.alteza.oneview.questionnaire.interfaces;

import java.util.List;

/**
 * Told the barcodes left for a question after one is removed.
 */
public interface IBarcodeScannerRemove {
    void removeScannedBarcode(List<String> barcodeList, int questionId);
}
