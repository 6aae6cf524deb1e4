package com.evrizo.chuprin.tageditor.purchases.model.entity;

/**
 * This exception is thrown when user doesn't have any purchase.
 */
public class NoPurchaseError extends RuntimeException {
}
