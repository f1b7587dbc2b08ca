package teldedex.algorithm;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import teldedex.algorithm.node.HashtableNode;

/**
 * Multimap: each slot holds one HashtableNode with a single key and that key's list of values.
 * node_count counts occupied slots (keys), total_count counts values across all keys.
 */
public class Hashtable<K,V> {    
    
    private int node_count;
    private int total_count;
    private HashtableNode<K,V>[] hashtable;
    
    private static final int INITIAL_SIZE = 256;
    private static final double load_factor = 0.75;
    private static final double increase_percent = 0.5;
    
    public Hashtable() {
        this.initTable();
    }
    
    /**
     * A key already stored gets the value appended. Otherwise the first empty slot of the key's
     * probe sequence gets a new node. Returns false only when every slot holds some other key.
     */
    private boolean putKV(K _key,V _value){
        // Runs before probing so the array grows ahead of the insert.
        this.capacity_control();
        // A slot emptied by remove may come before the key's own slot, so probing goes on past
        // the first empty slot and a new node goes there only when the key is not found.
        int empty = -1;
        for (int counter = 0;counter < this.hashtable.length;counter++) {
            // The probe index is reduced modulo the current array length, so grown slots are used.
            int hash = this.hash_decoder(_key, counter, this.hashtable.length);
            if(this.hashtable[hash] == null){
                if(empty < 0) empty = hash;
            }else if(this.hashtable[hash].getKey().equals(_key) ){
                this.hashtable[hash].add(_value);
                this.total_count++;
                return true;
            }
        }
        if(empty < 0) return false;
        this.hashtable[empty] = new HashtableNode<>(_key, _value);
        this.node_count++;
        this.total_count++;
        return true;
    }
    
    /**
     * Accepts an Object[] or a List; any other argument adds nothing and returns 0. The result
     * counts only the values that putKV stored.
     */
    private <E> int putAll(K _key,E _values){
        int counter = 0;
        if(_values instanceof Object[]){
            for (V each : (V[]) _values){
                counter += (this.putKV(_key, each) ? 1 : 0) ;
            }
        }else if(_values instanceof List<?>){
            for (V each : (List<V>) _values){
                counter += (this.putKV(_key, each) ? 1 : 0) ;
            }
        }  
        return counter;
    }
    
    public boolean put(K _key,V _value){
        return this.putKV(_key, _value);
    }
    
    public int put(K _key,V[] _values){
        return this.putAll(_key, _values);
    }
    
    public int put(K _key,List<V> _values){
        return this.putAll(_key, _values);
    }


    //------------------------------------
    
    private boolean containsK(K _key){
        // Scans every array slot, including grown ones, rather than following the probe sequence.
        for(HashtableNode<K,V> each : this.hashtable){
               if(each != null && each.equals(_key)) return true;
        }
        return false;
    }
    
    private boolean containsKV(K _key,V _value){
            for(HashtableNode<K,V> each : this.hashtable){
               if(each != null && each.equals(_key) && each.getValues().contains(_value) ) return true;
            }
        return false;
    }
    
    /**
     * An empty list gives true when the key is present and false when it is absent. The first
     * missing value returns false at once.
     */
    private boolean containsKV(K _key,List<V> _values){
        boolean safe_check = false;
            for(HashtableNode<K,V> each : this.hashtable){
               if(each != null && each.equals(_key) ){
                   safe_check = true;
                   for(V value : _values) if(!each.getValues().contains(value)) return false;
                }
            } 
        return safe_check;
    }
    
    public boolean contains(K _key){
        return this.containsK(_key);
    }

    public boolean contains(K _key,V _value){
        return this.containsKV(_key, _value);
    }
    
    public boolean contains(K _key,List<V> _values){
        return this.containsKV(_key, _values);
    }
    
    //------------------------------------
    
    private List<V> getV(K _key){
        // Returns null, not an empty list, when the key is absent.
        for (int counter = 0;counter < this.hashtable.length;counter++) {
            int hash = this.hash_decoder(_key, counter, this.hashtable.length);
            if(this.hashtable[hash] != null && this.hashtable[hash].getKey().equals(_key) ){
                return this.hashtable[hash].getValues();
            }
        }
        return null;
    }
    
    public List<V> get(K _key){
        return this.getV(_key);
    }
    
    /**
     * Returns null when the key is absent, and an empty list when the key is present but no value
     * passes the predicate.
     */
    private List<V> getIfV(K _key,Predicate _cond){
        List<V> newValues = new ArrayList<>();
        for (int counter = 0;counter < this.hashtable.length;counter++) {
            int hash = this.hash_decoder(_key, counter, this.hashtable.length);
            if(this.hashtable[hash] != null && this.hashtable[hash].getKey().equals(_key) ){
                this.hashtable[hash].getValues().forEach(each -> {
                    if (_cond.test(each)) newValues.add(each);
                });
                return newValues;
            }
        }
        return null;
    }
    
    public List<V> getIf(K _key,Predicate _cond){
        return this.getIfV(_key, _cond);
    }
     
    //------------------------------------
    
    private boolean removeK(K _key){
        for (int counter = 0;counter < this.hashtable.length;counter++) {
            int hash = this.hash_decoder(_key, counter, this.hashtable.length);
            if(this.hashtable[hash] != null && this.hashtable[hash].getKey().equals(_key) ){
                // The value count must be read before the slot is nulled.
                this.total_count -= this.hashtable[hash].getValues().size();
                this.node_count--;
                // Lookups keep probing past empty slots, so keys placed later in their sequence
                // stay reachable after this.
                this.hashtable[hash] = null;
                return true;
            }
        }
        return false;
    }
    
    public boolean remove(K _key){
        return this.removeK(_key);
    }
    
    private boolean removeKV(K _key,V _value){
        for (int counter = 0;counter < this.hashtable.length;counter++) {
            int hash = this.hash_decoder(_key, counter, this.hashtable.length);
            if(this.hashtable[hash] != null && this.hashtable[hash].getKey().equals(_key) ){
                // Returns true whenever the key is found, even if the value was not there.
                // total_count drops only on an actual removal.
                if(this.hashtable[hash].getValues().remove(_value)) this.total_count--;
                return true;
            }
        }
        return false;
    }
    
    public boolean remove(K _key,V _value){
        return this.removeKV(_key, _value);
    }
    
    //------------------------------------
    
    /**
     * Hashtable ı tekrardan oluşturur ve eski table ı sıfırlar  
     * (Hashtable.hashtable eski hash table ı yeni ile değistirir.)
     */
    private void initTable(){
        // Generic arrays cannot be created directly, so reflection builds the HashtableNode array.
        this.hashtable = (HashtableNode<K,V>[]) Array.newInstance(HashtableNode.class, INITIAL_SIZE);
        this.total_count = 0;
        this.node_count = 0;
    }
    
    /**
     * Hash table ı clear eder.
     */
    public void clear(){
       this.initTable();
    }
    
    
    /**
     * Belirtilen eski değeri bulur ve yerine yeni değerini koyar.
     * @param _key (bulunması gereken HashNode un Key değeri)
     * @param _old_value (Hashnode.Values listesindeki bulunması gereken eski değer)
     * @param _new_value (Yerine koyulup listeye eklenecek yenideğer)
     */
    private boolean replaceK(K _key,V _old_value , V _new_value){
        for (int counter = 0;counter < this.hashtable.length;counter++) {
            int hash = this.hash_decoder(_key, counter, this.hashtable.length);
            // The new value is added only if the old one was removed from the matching key's list.
            // Otherwise probing continues and the method ends with false.
            if(this.hashtable[hash] != null && this.hashtable[hash].getKey().equals(_key) && this.hashtable[hash].getValues().remove(_old_value) ){
                return this.hashtable[hash].getValues().add(_new_value);
            }
        }
        return false;
    }
    
    /**
     * Belirtilen eski değeri bulur ve yerine yeni değerini koyar.
     * @param _key (bulunması gereken HashNode un Key değeri)
     * @param _old_value (Hashnode.Values listesindeki bulunması gereken eski değer)
     * @param _new_value (Yerine koyulup listeye eklenecek yenideğer)
     */
    public boolean replace(K _key,V _old_value , V _new_value){
        return this.replaceK(_key, _old_value, _new_value);
    }
    
    
    /**
     * Belirtilen HashNode un tüm değer listesini farklı bir liste ile değiştirir.
     * Ve Eski Listeyi geri döner.
     * @param _key 
     */
    private List<V> replaceKV(K _key,List<V> _new_values){
        List<V> oldValues = new ArrayList<>();
        for (int counter = 0;counter < this.hashtable.length;counter++) {
            int hash = this.hash_decoder(_key, counter, this.hashtable.length);
            if(this.hashtable[hash] != null && this.hashtable[hash].getKey().equals(_key) ){
                //şuan boyutla eklemeye çalışacağız kadar boyutun aynı olması lazım boş yer olması lazım!
                // Growing moves the nodes to other slots, so the node is held here.
                HashtableNode<K,V> node = this.hashtable[hash];
                if(node.getValues().size() < _new_values.size()){
                    this.capacity_control(_new_values.size() - node.getValues().size());
                }
                // The old values are copied out before the clear below, so the returned list keeps
                // them.
                oldValues.addAll(node.getValues());
                
                int rmv_size = oldValues.size();
                node.getValues().clear();
                
                node.getValues().addAll(_new_values);
                int add_size = node.getValues().size();
                
                // Net change to total_count: old 3 values and new 5 gives +2.
                this.total_count -= rmv_size;
                this.total_count += add_size;
                
                return oldValues;
            }
        }
        return null;
    }
    
    /**
     * Belirtilen HashNode un tüm değer listesini farklı bir liste ile değiştirir.
     * Ve Eski Listeyi geri döner.
     * @param _key 
     */ 
    public List<V> replace(K _key,List<V> _new_values){
       return this.replaceKV(_key, _new_values);
    }
    
    //------------------------------------
    
    /**
     * Sağlanmadığı takdirde CAPACITY İ GENİŞLETİR !
     */
    private void capacity_control(){  
        // The threshold is fixed at 256 * 0.75 = 192 keys. At 193 keys the new length is 193 + 96
        // = 289. The check never compares against the current length.
        if(INITIAL_SIZE * load_factor < this.node_count){
            int increase = (int) (this.node_count + (this.node_count * increase_percent));
            this.resize(increase);   
        }        
    }
    
    /**
     * Places every node anew in an array of the given length, at the first empty slot of its probe
     * sequence there, so that probes modulo the new length find it.
     */
    private void resize(int length){
        HashtableNode<K,V>[] old = this.hashtable;
        this.hashtable = (HashtableNode<K,V>[]) Array.newInstance(HashtableNode.class, length);
        for(HashtableNode<K,V> each : old){
            if(each == null) continue;
            int counter = 0;
            while(this.hashtable[this.hash_decoder(each.getKey(), counter, length)] != null) counter++;
            this.hashtable[this.hash_decoder(each.getKey(), counter, length)] = each;
        }
    }
    
    private void capacity_control(int len){
        // line = 192. With node_count 190 and len 5, limit is 195 and the new length is (int)
        // 292.5 = 292.
        int line = (int) (INITIAL_SIZE * load_factor);
        int limit = this.node_count + len;
        if(line < limit ){
            int increase = (int) (limit + (limit * increase_percent));
            this.resize(increase);   
        }      
    }
    
    /**
     * Key Değeri alınır ve bir tamsayı adresini değerini hashtable boyutlarında dönürülecek şekilde verir.
     * @param _Key
     * @param point
     * @param size
     * @return 
     */
    private int hash_decoder(K _Key,int point,int size){
        // Probe offset is p, so probes 0..size-1 visit every slot once.
        return ((hash_function(_Key) + point) % size);
    }
    
    /**
     * Key değerinin bir tamsayı adresini verir. (Bitwise Hashing)
     * @param _Key
     * @return int
     */
    private int hash_function(K _Key){
        // Keys hash by toString(), so keys with equal strings start at the same slot. A null key
        // throws here.
        String toHash = _Key.toString();
        int hashValue = 0;
        for (int pos = 0; pos < toHash.length(); pos++) {
            // Shifts 4 bits per character. The top nibble is folded into the low bits and then
            // cleared, so the value stays within 28 bits and non-negative. The modulo above
            // therefore never goes negative. "A" gives 65.
            hashValue = (hashValue << 4) + toHash.charAt(pos);
            int highBits = hashValue & 0xf0000000;
            if (highBits != 0)hashValue ^= highBits >> 24;
            hashValue &= ~highBits;
        }
        return hashValue;
    }

    /**
     * Hash Table boyutun döner (HashNode adedi)
     * @return
     * HashNode Adedi
     */
    public int size(){
        return this.node_count;
    }
    
    /**
     * Hash Table boyutun döner (Tüm Veri Adedi)
     * @return
     * Tüm Veri Sayısı
     */
    public int length(){
        return this.total_count;
    }
   
}
