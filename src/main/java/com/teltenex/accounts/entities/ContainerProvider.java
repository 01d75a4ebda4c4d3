package com.teltenex.accounts.entities;

/**
 * A view that knows the container of the login pages.
 */
public interface ContainerProvider {
    ViewContainer getContainer();
}
