/*
 * Wraps one ORMLite Dao with Integer ids and offers single-row and list operations to insert,
 * update, delete and query. List inserts and replace run as one transaction; the other list
 * methods work row by row, so one failing row leaves the rest applied.
 */
package com.be.database.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method but replace catches and prints exceptions instead of throwing. On failure it returns
 * -1, null or an empty list.
 */
public class DaoWrapper<T> {

    /**
     * Set only by the constructor; with a null dao the methods without a null check hit a
     * NullPointerException, which their catch turns into the failure value, except replace, which
     * throws it.
     */
    protected Dao<T, Integer> dao;

    public DaoWrapper(Dao<T, Integer> dao) {
        this.dao = dao;
    }

    public int add(T data) {
        try {
            dao.create(data);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        // Returns the id read back from data after the insert, or -1 when the insert fails or the
        // id cannot be extracted.
        int id = -1;
        try {
            id = dao.extractId(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public void add(List<T> datas) {
        if (dao != null) {
            DatabaseConnection databaseConnection = null;
            Savepoint savepoint = null;
            try {
                // startThreadConnection ties one connection to this thread, so each create in the
                // loop runs on it inside the savepoint.
                databaseConnection = dao.startThreadConnection();
                savepoint = databaseConnection.setSavePoint(null);
                for (T d : datas) {
                    dao.create(d);
                }
                // An empty list commits an empty savepoint and inserts nothing.
                databaseConnection.commit(savepoint);
                dao.endThreadConnection(databaseConnection);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed insert gives the thread connection back and rolls the list back, so no
                // transaction stays open.
                try {
                    dao.endThreadConnection(databaseConnection);
                    if (savepoint != null) {
                        databaseConnection.rollback(savepoint);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    //删除所有数据
    public int deleteAll() {
        if (null != dao) {
            try {
                DeleteBuilder builder = dao.deleteBuilder();
                // With no where clause the builder deletes every row and returns how many it
                // removed, e.g. 5 for a table of five rows.
                return builder.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public void deleteById(int id) {
        if (null != dao) {
            try {
                dao.deleteById(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void delete(T data) {
        if (null != dao) {
            try {
                dao.delete(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int update(T data) {
        if (null != dao) {
            try {
                // Returns the number of rows changed, 0 when no row has the data's id.
                return dao.update(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    public T queryById(int id) {
        T data = null;
        try {
            data = dao.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public ArrayList<T> queryAll() {
        List<T> data = new ArrayList<T>();

        try {
            data = dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return (ArrayList<T>) data;
    }

    public ArrayList<T> queryLimit(long limit) {
        List<T> data = new ArrayList<T>();
        try {
            // limit caps the row count, e.g. 10 returns at most ten rows, in the database's own
            // order since no ordering is set.
            data = dao.queryBuilder().limit(limit).query();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return (ArrayList<T>) data;
    }

    public T queryFirst() {
        T data = null;
        try {
            // Loads every row and takes the first; on an empty table get(0) throws
            // IndexOutOfBoundsException, which the catch turns into null.
            data = dao.queryForAll().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public void update(List<T> datas) {
        // Each row is updated on its own, outside any transaction; a failing row is printed and
        // the loop goes on.
        for (T t : datas) {
            try {
                dao.update(t);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void update(T... datas) {
        for (T t : datas) {
            try {
                dao.update(t);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void delete(List<T> datas) {
        // As in update(List), rows are deleted one by one and a failure does not stop the rest.
        for (T t : datas) {
            try {
                dao.delete(t);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 用新的数据取代当前数据列表
     */
    public void replace(List<T> datas) throws Exception {
        // The delete and the insert share one transaction: when either fails the old rows stay
        // and the error is thrown.
        TransactionManager.callInTransaction(dao.getConnectionSource(), () -> {
            dao.deleteBuilder().delete();
            dao.create(datas);
            return null;
        });
    }

    public Dao<T, Integer> getDao() {
        return dao;
    }

    public Class<T> getDataClass() {
        return getDao().getDataClass();
    }
}
