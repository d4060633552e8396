package model.util;

/**
 * QuickSort algorithm implementation, used internally
 */
class QuickSort {
    
    /** Sort given Object array using quick sort
     */
    static public void sort(Object array[]) {
        sortSegment(array, 0, array.length-1);
    }
    
    /** Sorts the segment of an Object array recursively
     */
    static private void sortSegment(Object array[], int left, int right) {
        if(left < right) {
            int p = partition(array, left, right);
            sortSegment(array, left, p);
            sortSegment(array, p+1, right);
        }
    }
    
    /** Partition the segment in swap place */
    static private int partition(Object array[], int left, int right) {
        Object e = array[left];
        int L = left-1;
        int R = right+1;
        while(true) {
            do {
                L++;
            } while(array[L].toString().compareTo(e.toString()) < 0);
            do {
                R--;
            } while(array[R].toString().compareTo(e.toString()) > 0);
            if(L < R) {
                // need swap
                Object tmp = array[L];
                array[L] = array[R];
                array[R] = tmp;
            } else {
                return R;
            }
        }
    }
}
