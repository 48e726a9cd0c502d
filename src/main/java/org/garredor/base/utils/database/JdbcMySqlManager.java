/*
 * Supplies the base data-access class with plain JDBC connections to MySQL. Every call opens a
 * fresh DriverManager connection from url, user and password read from the resource bundle, and
 * main runs a statement query.
 */
package org.garredor.base.utils.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Collection;

import org.apache.commons.beanutils.DynaBean;
import org.garredor.base.utils.base.UtilResource;

public class JdbcMySqlManager extends BaseDataAccessManager {

	@Override
    public Connection getConnection() throws SQLException{
        String driver="org.gjt.mm.mysql.Driver";
        String url=UtilResource.getString("mysql.url");
        String username=UtilResource.getString("mysql.user");
        String password=UtilResource.getString("mysql.password");
        // A failure to load the driver is only printed. DriverManager is still asked for a
        // connection and throws SQLException if no registered driver accepts the url.
        try{
            Class.forName(driver); //classLoader,加载对应驱动
            
        }catch(Exception e){
            e.printStackTrace();
        }
        
        return DriverManager.getConnection(url, username, password);
    }

    public static void main(String[] args){
    	
        String str = "select * from news";
        // Runs a plain statement query against the configured database and prints each returned row
        // bean.
        DataAccessManager da = new JdbcMySqlManager();
        
        try {
        	Collection <DynaBean> cln = da.queryStmt(str);
			for(DynaBean bean:cln)
				System.out.println(bean);
		} catch (SQLException e) {
			e.printStackTrace();
		}
    }    
}
