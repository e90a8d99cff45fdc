package com.novell.admin.ns;

import com.novell.application.console.snapin.ResultModifier;
import com.novell.application.console.snapin.ResultModifierFilterEntry;

import java.util.Vector;

/**
 * Result modifier carrying a search filter.
 */
public class FilterResultModifier extends ResultModifier {

    /**
     * new String makes distinct instances. A == test matches only these constants, not equal
     * literals, so compare with equals.
     */
    public static final String OR = new String("|"); 
    public static final String AND = new String("&"); 
    public static final String EQUAL = new String("="); 
    public static final String NOT_EQUAL = new String("!"); 
    /**
     * The two-character operators.
     */
    public static final String GREATER_OR_EQUAL = new String(">=");
    public static final String LESS_OR_EQUAL = new String("<=");

    /**
    * Creates a {@link com.novell.admin.ns.FilterResultModifier FilterResultModifier} with search filter.
    * @param context The context to filter
    * @param filter The search filter to apply
    * @param deepSearch Whether the filter should be applied recursively in subcontainers or not
    */
    public FilterResultModifier(String context, Filter filter, boolean deepSearch) {
        // Maximum result count and other ResultModifier settings are left to the single-argument
        // superclass constructor.
        super(context);
        setSubContainerSearch(deepSearch);
        this.filter = filter;
    }

    /**
    * Creates a {@link com.novell.admin.ns.FilterResultModifier FilterResultModifier} with search filter.
    * @param context The context to filter
    * @param maxResults The integer argument passed to the ResultModifier constructor
    * @param filter The search filter to apply
    * @param deepSearch Whether the filter should be applied recursively in subcontainers or not
    */
    public FilterResultModifier(String context, int maxResults, Filter filter, boolean deepSearch) {
        // The ResultModifier gets 0 and an entry with an empty name and null. The search filter
        // lives only in this.filter.
        super(context, maxResults, 0, new ResultModifierFilterEntry("", null), deepSearch);
        this.filter = filter;
    }

    /**
     * Returns the search filter for this modifier.
     * @return The search filter to apply
     */
    public Filter getFilter() {
        return filter;
    }

    /**
    * Compares this result modifier with the specified object for equality.
    * @param obj The object to which this modifier should be compared
    * @return <b>true</b> if the result modifier is equal, <b>false</b> otherwise
    */
    public boolean equals(Object obj) {
        // Beyond ResultModifier.equals, equality depends on toString(). The filter field is not
        // compared directly.
        boolean isEqual = false;
        if (this == obj) {
            isEqual = true;
        } else if (obj instanceof FilterResultModifier) {
            if (super.equals(obj)) {
                if (this.toString().equals(obj.toString())) {
                    isEqual = true;
                }
            }
        }
        return isEqual;
    }

    /**
    * Class defining a group of filter items.
    */
    public static class FilterItemGroup {

        /**
         * Creates a {@link com.novell.admin.ns.FilterResultModifier.FilterItemGroup}
         */
        public FilterItemGroup() {
            // Items keep insertion order. Each item's logical operator joins it to the item after
            // it.
            filterItems = new Vector();
        }

        /**
         * Adds a single filter to the group.
         * @param attributeName The name of the attribute to filter on
         * @param compareFilter The comparison operator
         * @param attributeValue The value of the attribute to filter on
         * @param logicalFilter The logical operator to the next filter
         */
        public void addFilterItem(String attributeName, String compareFilter, String attributeValue, String logicalFilter) {
            // Operator strings are stored as given, without checking them against the constants
            // above.
            FilterItem item = new FilterItem(attributeName, compareFilter, attributeValue, logicalFilter);
            filterItems.addElement(item);
        }

        /**
         * Returns the filter items that have been added to the group.
         */
        public FilterItem[] getFilterItems() {
            // Returns a snapshot. Items added later do not appear in it.
            FilterItem[] items = new FilterItem[filterItems.size()];
            filterItems.copyInto(items);
            return items;
        } 

        /**
        * Class defining a specific filter instance.
        */
        public class FilterItem {

            /**
             * Creates a {@link com.novell.admin.ns.FilterResultModifier.FilterItemGroup.FilterItem FilterItem}
             * @param attributeName The name of the attribute to filter on
             * @param compareFilter The comparison operator 
             * @param attributeValue The value of the attribute to filter on
             * @param logicalFilter The logical operator to the next filter
             */
            FilterItem(String attributeName, String compareFilter, String attributeValue, String logicalFilter) {
                // Package-private. Outside this package, items are created only through
                // addFilterItem, which ties each one to its group.
                this.attributeName = attributeName;
                this.compareFilter = compareFilter;
                this.attributeValue = attributeValue;
                this.logicalFilter = logicalFilter;
            }

            /**
             * Returns the name for the attribute to filter on.
             * @return The name of the attribute 
             */
            public String getAttributeName() {
                return attributeName;
            }

            /**
             * Returns the comparison filter to apply.
             * @return The comparison operator
             */
            public String getCompareFilter() {
                return compareFilter;
            }

            /**
             * Returns the value to be compared.
             * @return The value for the filter to use
             */
            public String getAttributeValue() {
                return attributeValue;
            }

            /**
             * Returns the logical filter to use after this filter.
             * @return Operator for the next logical filter
             */
            public String getLogicalFilter() {
                return logicalFilter;
            }

            /** The name of the attribute to filter on */
            private String attributeName;

            /** The filter to be applied */
            private String compareFilter;

            /** The value to filter on */
            private String attributeValue;

            /** The next logical filter */
            private String logicalFilter;

        }

        /** The list of filter items */
        private Vector filterItems;

    }

    /**
     * An ordered list of item groups. Each group's logical operator joins it to the next group.
     */
    public static class Filter {

        /**
         * Creates a {@link com.novell.admin.ns.FilterResultModifier.Filter FilterResultModifier.Filter}
         */
        public Filter() {
            filter = new Vector();
        }

        /**
         * Adds a filter item group to the list of filter values.
         * @param itemGroup Grouping of individual filters
         * @param logicalFilter The next logical filter operator
         */
        public void addFilterItemGroupPair(FilterItemGroup itemGroup, String logicalFilter) {
            // Groups keep the order in which they are added.
            filter.addElement(new FilterItemGroupPair(itemGroup, logicalFilter));
        }

        /**
         * Returns an array of the filter item group pairs.
         * @return Array of filter item group pairs
         */
        public FilterItemGroupPair[] getFilterItemGroupPairs() {
            // Returns a snapshot array. Later additions do not appear in it.
            FilterItemGroupPair[] pairs = new FilterItemGroupPair[filter.size()];
            filter.copyInto(pairs);    
            return pairs;
        }

        /**
        * Class defining a filter grouping.
        */
        public class FilterItemGroupPair {

            /**
             * Creates a {@link com.novell.admin.ns.FilterResultModifier.Filter.FilterItemGroupPair FilterItemGroupPair}.
             * @param itemGroup The filter item group to apply
             * @param logicalFilter The logical operator to the next group
             */
            public FilterItemGroupPair(FilterItemGroup itemGroup, String logicalFilter) {
                // Both values are stored as given, and null is accepted.
                this.group = itemGroup;
                this.logicalFilter = logicalFilter;
            }

            /**
             * Returns the filter item group for this pair.
             * @return The {@link com.novell.admin.ns.FilterResultModifier.FilterItemGroup filter item group}
             */
            public FilterItemGroup getFilterItemGroup() {
                return group;
            }

            /**
             * Returns the next logical filter operator.
             * @return Operator for the next filter in the list
             */
            public String getLogicalFilter() {
                return logicalFilter;
            }

            /** The filter item group for this pair */
            private FilterItemGroup group;

            /** The next logical filter */
            private String logicalFilter;
       }

        /** The filter items used in a search */
        private Vector filter;

    }

    /** The filter items for this modifier on which to search */
    private Filter filter;

}
