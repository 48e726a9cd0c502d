package org.garredor.base.utils.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Collection;

import org.apache.commons.beanutils.DynaBean;

public class JdbcMySqlManager extends BaseDataAccessManager {

	@Override
    public Connection getConnection() throws SQLException{
		Connection conn = null;
        String driver="org.gjt.mm.mysql.Driver";
        // Connection settings are fixed here rather than read from configuration, so changing the
        // target database means editing this method.
        String url="jdbc:mysql://192.168.0.7:3306/ttcphp";
        String username="root";
        String password="PASSWORD";
        try{
            // A missing driver class is only printed; getConnection still runs and then fails with
            // its own SQLException.
            Class.forName(driver); //classLoader,加载对应驱动
            
        }catch(Exception e){
            e.printStackTrace();
        }
        
            conn = DriverManager.getConnection(url, username, password);
        
        return conn;
    }

    public static void main(String[] args){
    	
        String str = "select * from news";
        // Runs a plain statement query against the fixed database and prints each returned row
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
