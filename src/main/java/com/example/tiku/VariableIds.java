/*
 * Must follow BR_NAMES in DataBinderMapperImpl: 1 is "itemBinding" and 2 is "viewModel".
 */
package com.example.tiku;

/**
 * BR ids of the layouts' variables; 0 stands for a change of the whole object.
 */
public class VariableIds {
    public static final int ALL_ID = 0;
    public static final int ADAPTER_ID = 1;
    public static final int VIEW_MODEL_ID = 2;
}
