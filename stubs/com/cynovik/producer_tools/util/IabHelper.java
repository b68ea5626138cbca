package com.cynovik.producer_tools.util;

/**
 * Stand-in for the in-app billing helper: billing is not rebuilt here. MainActivity only declares
 * a field of this type and calls nothing on it.
 */
public class IabHelper{
}
